/*
 * Stand-in for Firebase Remote Config's success continuations that drop the result (Firebase is
 * not served here); kind 19 follows setting the defaults, kind 20 follows a fetch.
 */
package app.tasks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TaskSuccessHandler implements SuccessContinuation {
    public final int kind;

    public TaskSuccessHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Task then(Object result) {
        return Tasks.forResult(null);
    }
}
