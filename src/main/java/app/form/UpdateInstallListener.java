package app.form;

import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.install.zza;

import app.snackbar.SnackbarHelper;

import studio.selravan.gformtools.MainActivity;
import studio.selravan.gformtools.R;

public final class UpdateInstallListener implements r5.b_2 {
    public final MainActivity activity;

    public UpdateInstallListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void a(zza installState) {
        MainActivity mainActivity = this.activity;
        int i = installState.a;
        // Play Core install status 11 is DOWNLOADED. The snackbar is shown with duration -2, and
        // its action completes the update through ToolbarClickListener action 2.
        if (i == 11) {
            TabLayout tabLayout = MainActivity.tabLayout;
            SnackbarHelper snackbar = SnackbarHelper.make(mainActivity.findViewById(android.R.id.content), mainActivity.getResources().getString(R.string.update_ready), -2);
            snackbar.applyStyle();
            snackbar.setAction(mainActivity.getResources().getString(R.string.update_install), new ToolbarClickListener(mainActivity, 2));
            snackbar.show();
            return;
        }
        // 6 is CANCELED and 5 is FAILED. Every other status is ignored.
        if (i == 6) {
            Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getResources().getString(R.string.update_cancelled), 1).show();
        } else if (i == 5) {
            Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getResources().getString(R.string.update_failed), 1).show();
        }
    }
}
