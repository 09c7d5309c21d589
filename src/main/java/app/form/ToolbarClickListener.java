/*
 * Handles clicks on MainActivity controls based on an action code. Action 0 opens SettingsActivity
 * and closes the drawer, and action 1 opens the privacy policy page through ACTION_VIEW. Any other
 * value asks the Play update service to complete an update for this package. UpdateInstallListener
 * uses action 2 as its snackbar action, so that path runs once a flexible update has downloaded.
 */
package app.form;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.service.UpdateBridge;
import app.update.UpdateManager;
import app.update.UpdateRequest;
import app.update.UpdateSession;
import studio.selravan.gformtools.MainActivity;
import studio.selravan.gformtools.SettingsActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ToolbarClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                mainActivity.startActivity(new Intent(mainActivity.getApplicationContext(), SettingsActivity.class));
                mainActivity.drawerLayout.closeDrawers();
                break;
            case 1:
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://publisher.example/privacy-policy/")));
                break;
            default:
                UpdateManager manager = mainActivity.updateManager;
                String packageName = manager.context.getPackageName();
                UpdateSession service = manager.session;
                UpdateBridge connection = service.bridge;
                // A null bridge means the update service is unreachable, and unavailableTask
                // covers that case; the task it returns is not used here.
                if (connection == null) {
                    UpdateSession.unavailableTask();
                    break;
                } else {
                    Object[] args = {packageName};
                    UpdateSession.logger.info("completeUpdate(%s)", args);
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    // The inner UpdateRequest carries the session and package name, and the outer
                    // one runs it on the bridge's handler. Both share one TaskCompletionSource.
                    connection.getHandler().post(new UpdateRequest(connection, taskCompletionSource, taskCompletionSource, new UpdateRequest(service, taskCompletionSource, taskCompletionSource, packageName, 1), 2));
                    taskCompletionSource.getTask();
                    break;
                }
        }
    }
}
