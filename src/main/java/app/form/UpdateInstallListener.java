/*
 * Reacts to install state updates from the flexible update flow that UpdateCheckListener registers
 * it for. When the download finishes, it shows a styled indefinite snackbar whose install action
 * completes the update. A cancelled or failed install shows a long toast instead.
 */
package app.form;

import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import app.snackbar.SnackbarHelper;

import studio.selravan.gformtools.MainActivity;
import studio.selravan.gformtools.R;

public final class UpdateInstallListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public UpdateInstallListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        MainActivity mainActivity = this.activity;
        int i = installState.installStatus();
        // The snackbar stays until dismissed, and its action completes the update through
        // ToolbarClickListener action 2.
        if (i == InstallStatus.DOWNLOADED) {
            // The snackbar is anchored to the activity's content root, android.R.id.content, so it
            // appears over whatever screen is showing.
            SnackbarHelper snackbar = SnackbarHelper.make(mainActivity.findViewById(android.R.id.content), mainActivity.getResources().getString(R.string.update_ready), Snackbar.LENGTH_INDEFINITE);
            // The style is applied before the action is added and the bar is shown, so it is in
            // place when the snackbar appears.
            snackbar.applyStyle();
            snackbar.setAction(mainActivity.getResources().getString(R.string.update_install), new ToolbarClickListener(mainActivity, 2));
            snackbar.show();
            return;
        }
        // Every other status is ignored.
        if (i == InstallStatus.CANCELED) {
            Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getResources().getString(R.string.update_cancelled), Toast.LENGTH_LONG).show();
        } else if (i == InstallStatus.FAILED) {
            Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getResources().getString(R.string.update_failed), Toast.LENGTH_LONG).show();
        }
    }
}
