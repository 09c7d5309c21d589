/*
 * Handles the result of the review-info request and, when info arrives, launches the Play in-app
 * review dialog. If the task succeeded with a non-null ReviewInfo, it either uses an
 * already-finished task (noOp) or starts PlayCoreDialogWrapperActivity with the confirmation
 * intent and a ReviewResultReceiver. In both cases ReviewCompleteListener is attached to the
 * resulting task. A failed task is only logged, and a successful task with a null result does
 * nothing.
 */
package app.form;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import app.review.ReviewInfo;
import app.review.ReviewManager;
import app.review.ReviewResultReceiver;
import studio.selravan.gformtools.MainActivity;

public final class ReviewFlowListener implements OnCompleteListener {
    public final MainActivity activity;
    public final ReviewManager reviewManager;

    public ReviewFlowListener(MainActivity mainActivity, ReviewManager reviewManager) {
        this.activity = mainActivity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(Task task) {
        MainActivity mainActivity = this.activity;
        if (task.isSuccessful()) {
            app.logging.Logger.getInstance().log("MainActivity:review task.isSuccessful()");
            Object result = task.getResult();
            if (result != null) {
                app.logging.Logger.getInstance().log("MainActivity:review reviewInfo != null");
                ReviewManager manager = this.reviewManager;
                ReviewInfo info = (ReviewInfo) result;
                Task<Void> forResult;
                // When info.noOp is set, no activity is started and an already-completed task is
                // used instead.
                if (info.noOp) {
                    forResult = Tasks.forResult(null);
                } else {
                    Intent intent = new Intent(mainActivity, PlayCoreDialogWrapperActivity.class);
                    intent.putExtra("confirmation_intent", info.confirmationIntent);
                    intent.putExtra("window_flags", mainActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    // taskCompletionSource is handed only to this receiver, so forResult can
                    // finish only through it, on the manager's handler.
                    ReviewResultReceiver resultReceiver = new ReviewResultReceiver(manager.handler, taskCompletionSource);
                    intent.putExtra("result_receiver", resultReceiver);
                    mainActivity.startActivity(intent);
                    forResult = taskCompletionSource.getTask();
                }
                forResult.addOnCompleteListener(new ReviewCompleteListener(mainActivity));
                return;
            }
            // A successful task with a null result ends here without logging or starting anything.
            return;
        }
        app.logging.Logger.getInstance().log("MainActivity:review failed");
    }
}
