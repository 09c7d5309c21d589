/* Stand-in for Firebase's RemoteConfigComponent (Firebase is not served here): the default FirebaseRemoteConfig. */
package app.remote;

import app.platform.AppHandle;

public final class RemoteConfigComponent {
    private final RemoteConfigClient defaultConfig;

    public RemoteConfigComponent(AppHandle app) {
        defaultConfig = new RemoteConfigClient(app.applicationContext);
    }

    public RemoteConfigClient getDefault() {
        return defaultConfig;
    }
}
