/*
 * Bundles several MainActivity startup jobs into one Runnable, with the action code picking the
 * job. Action 0 resets three pre-fill tutorial flags and shows the tutorial, and action 1 sets the
 * pager adapter and may request an in-app review. Action 2 runs MainStartupTask action 1 on a new
 * single-thread executor, action 3 builds and loads the AppLovin banner, and any other value calls
 * checkForUpdate(false). Action 1 hands its task to ReviewFlowListener, and action 3 attaches the
 * activity's installListener, so those listeners carry each flow on.
 */
package app.form;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;

import java.util.concurrent.Executors;

import app.logging.PlayCoreLogger;
import app.prefs.Preferences;
import app.review.RequestDoneListener;
import app.review.ReviewConnection;
import app.review.ReviewManager;
import app.review.ReviewRequest;
import app.review.ReviewService;
import studio.selravan.gformtools.MainActivity;
import studio.selravan.gformtools.R;

public final class StartupTask implements Runnable {
    public final int action;
    public final MainActivity activity;

    public StartupTask(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = this.activity;
                Preferences.putBoolean("pre_fill_tut_complete_1st_7", false);
                Preferences.putBoolean("pre_fill_tut_complete_2nd_7", false);
                Preferences.putBoolean("pre_fill_tut_complete_3rd_7", false);
                try {
                    // The call is wrapped so that a failure only prints its stack trace and does
                    // not escape run().
                    mainActivity.showTutorial(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                MainActivity.viewPager.setAdapter(MainActivity.refresher);
                MainActivity mainActivity2 = this.activity;
                // If the key is absent the read returns -1, which stays below 10 and skips the
                // review.
                int i = Preferences.sharedPreferences.getInt("reviewCheck_count", -1);
                app.logging.Logger.getInstance().log("MainActivity:review count = " + i);
                // Start the in-app review flow once the counter reaches 10.
                if (i >= 10) {
                    // If getApplicationContext returns null, the activity itself is used as the
                    // context.
                    Context applicationContext = mainActivity2.getApplicationContext();
                    if (applicationContext == null) {
                        applicationContext = mainActivity2;
                    }
                    ReviewManager reviewManager = new ReviewManager(new ReviewService(applicationContext));
                    ReviewService reviewService = reviewManager.service;
                    PlayCoreLogger logger = ReviewService.logger;
                    logger.info("requestInAppReview (%s)", reviewService.packageName);
                    Task task;
                    // A null connection means the review service cannot be reached. The task then
                    // fails at once with ReviewException(-1), and the error is logged only when
                    // PlayCore ERROR logging is enabled.
                    if (reviewService.connection == null) {
                        Object[] args = new Object[0];
                        if (Log.isLoggable("PlayCore", Log.ERROR)) {
                            Log.e("PlayCore", PlayCoreLogger.format(logger.prefix, "Play Store app is either not installed or not the official version", args));
                        }
                        task = Tasks.forException(new ReviewException(-1));
                    } else {
                        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                        ReviewConnection connection = reviewService.connection;
                        ReviewRequest request = new ReviewRequest(reviewService, taskCompletionSource, taskCompletionSource, 2);
                        // The pending task is recorded in connection.pendingRequests under
                        // connection.lock, and it is taken out again when it completes.
                        synchronized (connection.lock) {
                            // Adding the source and its removal listener under the same lock keeps
                            // pendingRequests consistent with tasks that finish on another thread.
                            connection.pendingRequests.add(taskCompletionSource);
                            taskCompletionSource.getTask().addOnCompleteListener(new RequestDoneListener(connection, taskCompletionSource));
                        }
                        synchronized (connection.lock) {
                            // getAndIncrement counts every request. A previous count above zero
                            // only adds a debug log saying the service is already connected.
                            if (connection.requestCount.getAndIncrement() > 0) {
                                PlayCoreLogger connectionLogger = connection.logger;
                                Object[] args = new Object[0];
                                if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                                    Log.d("PlayCore", PlayCoreLogger.format(connectionLogger.prefix, "Already connected to the service.", args));
                                }
                            }
                        }
                        // The request built above is wrapped in a second ReviewRequest and posted
                        // to the connection's handler, so the service call runs there, not on the
                        // caller's thread.
                        connection.handler().post(new ReviewRequest(connection, taskCompletionSource, request, 0));
                        task = taskCompletionSource.getTask();
                    }
                    // Both branches leave task set, so ReviewFlowListener is attached whether the
                    // request failed at once or is still pending.
                    task.addOnCompleteListener(new ReviewFlowListener(mainActivity2, reviewManager));
                    break;
                }
                // With a count below 10, nothing happens beyond setting the adapter.
                break;
            case 2:
                MainActivity mainActivity3 = this.activity;
                // Each run creates a new executor and overwrites the activity field. Calling
                // shutdown right after execute lets the submitted task finish and then lets the
                // thread end.
                mainActivity3.executor = Executors.newSingleThreadExecutor();
                mainActivity3.executor.execute(new MainStartupTask(mainActivity3, 1));
                mainActivity3.executor.shutdown();
                break;
            case 3:
                MainActivity mainActivity4 = this.activity;
                mainActivity4.adView = new MaxAdView("YOUR_AD_UNIT_ID", mainActivity4);
                // The listener is set before loadAd, so the load callback has somewhere to go.
                mainActivity4.adView.setListener(mainActivity4.installListener);
                int dimensionPixelSize = mainActivity4.getResources().getDimensionPixelSize(R.dimen.banner_height);
                // The height comes from the banner_height dimension.
                mainActivity4.adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dimensionPixelSize));
                mainActivity4.adView.setBackgroundColor(mainActivity4.getResources().getColor(R.color.white));
                mainActivity4.adView.loadAd();
                break;
            default:
                this.activity.checkForUpdate(false);
                break;
        }
    }
}
