/*
 * Stand-in for Play Core's listener that drops a finished request from the connection (the
 * published review library keeps it internal).
 */
package app.review;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestDoneListener implements OnCompleteListener {
    private final ReviewConnection connection;
    private final TaskCompletionSource source;

    public RequestDoneListener(ReviewConnection connection, TaskCompletionSource source) {
        this.connection = connection;
        this.source = source;
    }

    @Override
    public void onComplete(Task task) {
        synchronized (connection.lock) {
            connection.pendingRequests.remove(source);
        }
    }
}
