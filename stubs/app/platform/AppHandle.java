/*
 * Stand-in for FirebaseApp (Firebase is not served here): the default app as the crash-report
 * and remote-config stand-ins use it. On a device FirebaseInitProvider creates it when the
 * process starts; here it is made on first use for the running Application.
 */
package app.platform;

import android.app.Application;
import android.content.Context;

import app.remote.RemoteConfigComponent;

public final class AppHandle {
    private static AppHandle instance;

    public final Context applicationContext;
    private RemoteConfigComponent remoteConfig;

    private AppHandle(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** The default app for the running Application (a new one when the Application changed). */
    public static synchronized AppHandle getInstance() {
        Application application = currentApplication();
        // FirebaseApp instead keeps the default app it was initialized with.
        if (instance == null || (application != null && instance.applicationContext != application)) {
            if (application == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            instance = new AppHandle(application);
        }
        return instance;
    }

    /** Fails once the app is deleted; the stand-in is never deleted. */
    public void ensureAlive() {
    }

    /** The remote-config component, made once per app. */
    public synchronized RemoteConfigComponent get(Class<RemoteConfigComponent> type) {
        if (remoteConfig == null) {
            remoteConfig = new RemoteConfigComponent(this);
        }
        return remoteConfig;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
