/* Stand-in for Firebase's RemoteConfigComponent (Firebase is not served here): the default FirebaseRemoteConfig. */
package j7;

import app.platform.AppHandle;
import app.remote.RemoteConfigClient;

public final class i_2 {
    private final RemoteConfigClient defaultConfig;

    public i_2(AppHandle app) {
        defaultConfig = new RemoteConfigClient(app.applicationContext);
    }

    public RemoteConfigClient a() {
        return defaultConfig;
    }
}
