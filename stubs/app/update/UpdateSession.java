/*
 * Stand-in for Play Core's app-update service (the published app-update library keeps it internal,
 * and there is no Play Store here): it reports no update unless a test sets one with
 * setUpdateAvailable.
 */
package app.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.logging.PlayCoreLogger;
import app.service.UpdateBridge;

public final class UpdateSession {
    public static final PlayCoreLogger logger = new PlayCoreLogger("AppUpdateService");
    private static volatile boolean updateAvailable;

    public final UpdateBridge bridge = new UpdateBridge();
    private final Context context;
    private final ListenerRegistry listenerRegistry;

    UpdateSession(Context context, ListenerRegistry listenerRegistry) {
        this.context = context;
        this.listenerRegistry = listenerRegistry;
    }

    /** Tests only: whether the store offers an update. */
    public static void setUpdateAvailable(boolean available) {
        updateAvailable = available;
    }

    /** The failed task given when the update service can't be reached. */
    public static Task unavailableTask() {
        return Tasks.forException(new IllegalStateException("Install Error(-9): The api is not available on this device."));
    }

    /** The update info: available with the flow's intent, or not available. */
    UpdateInfo requestUpdateInfo(String packageName) {
        if (!updateAvailable) {
            return new UpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, null);
        }
        Intent flow = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        return new UpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, PendingIntent.getActivity(context, 0, flow, PendingIntent.FLAG_IMMUTABLE));
    }

    /** Installs the downloaded update: the listeners hear it installed, and no update is left. */
    void completeUpdate(String packageName) {
        // Listeners hear INSTALLED at once and the app is not restarted, unlike Play Core, where
        // completeUpdate installs the update and restarts the app.
        updateAvailable = false;
        listenerRegistry.dispatch(new SimpleInstallState(InstallStatus.INSTALLED, packageName));
    }
}
