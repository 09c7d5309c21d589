/*
 * Shows the splash layout and posts a task to the main looper to run after one second. proceed
 * opens the main screen and finishes this one, unless the splash is already finishing.
 */
package studio.selravan.gformtools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.core.LocaleActivity;
import app.dispatch.TaskRunnable;

/** The launcher screen: shows the app's mark briefly, then goes on to the main screen. */
public class SplashActivity extends LocaleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this, 19), 1000);
    }

    public void proceed() {
        // If the user leaves during the delay, the splash is finishing and the main screen is not
        // opened.
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            // Finished so that back from the main screen does not return here.
            finish();
        }
    }
}
