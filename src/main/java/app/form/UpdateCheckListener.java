/*
 * Receives the result of an app update check and starts a flexible update when one is available.
 * On success with UPDATE_AVAILABLE and a flexible update intent, it registers the activity's
 * UpdateInstallListener with the manager and launches the update flow with request code 123. Any
 * other success, and every failure, shows a toast only when showErrors is set. With showErrors
 * false, failures and no-update results pass without any message.
 */
package app.form;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.update.UpdateInfo;
import app.update.UpdateManager;
import studio.selravan.gformtools.MainActivity;
import studio.selravan.gformtools.R;

public final class UpdateCheckListener implements OnSuccessListener, OnFailureListener {
    public final MainActivity activity;
    public final boolean showErrors;

    public UpdateCheckListener(MainActivity mainActivity, boolean showErrors) {
        this.activity = mainActivity;
        this.showErrors = showErrors;
    }

    @Override
    public final void onFailure(Exception exc) {
        MainActivity mainActivity = this.activity;
        // The stack trace is printed in every case; only the toast depends on showErrors.
        exc.printStackTrace();
        if (this.showErrors) {
            Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getResources().getString(R.string.update_check_fail), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        MainActivity mainActivity = this.activity;
        boolean showErrors = this.showErrors;
        UpdateInfo updateInfo = (UpdateInfo) obj;
        // Only an available update with a non-null intent for the default options goes on. Every
        // other case falls through to the "unavailable" toast.
        if (updateInfo.updateAvailability == UpdateAvailability.UPDATE_AVAILABLE) {
            PendingIntent pendingIntent = updateInfo.updateIntent(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE));
            if (pendingIntent != null) {
                UpdateManager manager = mainActivity.updateManager;
                UpdateInstallListener updateInstallListener = mainActivity.updateListener;
                // Registration is synchronized on the manager, and it happens before the flow
                // starts, so install states from this flow reach the listener.
                synchronized (manager) {
                    manager.listenerRegistry.register(updateInstallListener);
                }
                try {
                    AppUpdateOptions options = AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE);
                    // flowStarted is set before launching, so the same info object can never start
                    // the flow twice.
                    if (updateInfo.updateIntent(options) != null && !updateInfo.flowStarted) {
                        updateInfo.flowStarted = true;
                        // The activity's onActivityResult receives request code 123. No fill-in
                        // intent, flags or options bundle is added.
                        mainActivity.startIntentSenderForResult(updateInfo.updateIntent(options).getIntentSender(), 123, null, 0, 0, 0, null);
                    }
                    // The method returns after the launch attempt, so no toast appears even when
                    // flowStarted was already true.
                    return;
                } catch (IntentSender.SendIntentException e) {
                    // A failed launch is only printed, and no toast is shown.
                    e.printStackTrace();
                    return;
                }
            }
        }
        if (showErrors) {
            Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getResources().getString(R.string.update_unavailable), Toast.LENGTH_LONG).show();
        }
    }
}
