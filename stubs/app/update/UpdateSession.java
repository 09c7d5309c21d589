/*
 * Stand-in for Play Core's app-update service (Play Core is not served here). There is no Play
 * Store: it reports no update unless a test sets one with setUpdateAvailable.
 */
package app.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.zza;

import app.service.UpdateBridge;
import d1.v_2;

public final class UpdateSession {
    public static final v_2 logger = new v_2("AppUpdateService");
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

    /** The update info: availability 2 (available) with the flow's intent, else 1 (not available). */
    p5.a_2 requestUpdateInfo(String packageName) {
        if (!updateAvailable) {
            return new p5.a_2(1, null);
        }
        Intent flow = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        return new p5.a_2(2, PendingIntent.getActivity(context, 0, flow, PendingIntent.FLAG_IMMUTABLE));
    }

    /** Installs the downloaded update: the listeners hear status 4 (installed), and no update is left. */
    void completeUpdate(String packageName) {
        updateAvailable = false;
        listenerRegistry.dispatch(new zza(4));
    }
}
