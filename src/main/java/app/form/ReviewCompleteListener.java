/*
 * Runs when the in-app review flow's task ends, whether it succeeded or not. It logs the event and
 * stores 0 under reviewCheck_count, so the count check in StartupTask has to reach 10 again.
 */
package app.form;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.prefs.Preferences;
import studio.selravan.gformtools.MainActivity;

public final class ReviewCompleteListener implements OnCompleteListener {
    public final MainActivity activity;

    public ReviewCompleteListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onComplete(Task task) {
        app.logging.Logger.getInstance().log("MainActivity:review addOnCompleteListener");
        Preferences.putInt(0, "reviewCheck_count");
    }
}
