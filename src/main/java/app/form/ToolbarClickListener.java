package app.form;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.tabs.TabLayout;

import studio.selravan.gformtools.MainActivity;
import studio.selravan.gformtools.SettingsActivity;

/**
 * One class serves several buttons, selected by action. 0 opens settings, 1 opens the privacy
 * policy, and any other value completes a downloaded update. UpdateInstallListener passes 2.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ToolbarClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                TabLayout tabLayout = MainActivity.tabLayout;
                mainActivity.startActivity(new Intent(mainActivity.getApplicationContext(), SettingsActivity.class));
                mainActivity.drawerLayout.d();
                break;
            case 1:
                TabLayout tabLayout2 = MainActivity.tabLayout;
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://publisher.example/privacy-policy/")));
                break;
            default:
                p5.e_2 manager = mainActivity.updateManager;
                String packageName = manager.c.getPackageName();
                p5.k_2 service = manager.a;
                q5.r_2 connection = service.a;
                // With no connection, nothing is posted and no task is created.
                if (connection == null) {
                    p5.k_2.c();
                    break;
                } else {
                    Object[] args = {packageName};
                    p5.k_2.e.c("completeUpdate(%s)", args);
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    connection.a().post(new p5.g_2(connection, taskCompletionSource, taskCompletionSource, new p5.g_2(service, taskCompletionSource, taskCompletionSource, packageName, 1), 2));
                    // The returned task is not observed, so this click never reports success or
                    // failure.
                    taskCompletionSource.getTask();
                    break;
                }
        }
    }
}
