/* Stand-in for FirebaseRemoteConfig's fetchAndActivate continuation (Firebase is not served here): activate(). */
package app.remote;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class ConfigUpdateCallback implements SuccessContinuation {
    private final RemoteConfigClient remoteConfig;

    public ConfigUpdateCallback(RemoteConfigClient remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Task then(Object unused) {
        return remoteConfig.activate();
    }
}
