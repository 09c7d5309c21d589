/* Stand-in for Play Core's listener that drops a finished request from the connection (Play Core is not served here). */
package q5;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class n_2 implements OnCompleteListener {
    private final u5.i_2 connection;
    private final TaskCompletionSource source;

    public n_2(u5.i_2 connection, TaskCompletionSource source, int kind) {
        this.connection = connection;
        this.source = source;
    }

    @Override
    public void onComplete(Task task) {
        synchronized (connection.f) {
            connection.e.remove(source);
        }
    }
}
