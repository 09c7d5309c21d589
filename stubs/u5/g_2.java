/*
 * Stand-in for Play Core's review-service calls (Play Core is not served here): kind 2 asks for the
 * review info (a no-op one: there is no review dialog here), kind 0 runs a call on the connection.
 */
package u5;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class g_2 implements Runnable {
    private final int kind;
    private final TaskCompletionSource source;
    private final g_2 inner;

    public g_2(t5.e_2 service, TaskCompletionSource source, TaskCompletionSource result, int kind) {
        this.kind = kind;
        this.source = result;
        this.inner = null;
    }

    public g_2(i_2 connection, TaskCompletionSource source, g_2 inner, int kind) {
        this.kind = kind;
        this.source = source;
        this.inner = inner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 0) {
            inner.run();
        } else {
            source.trySetResult(new t5.b_2(null, true));
        }
    }
}
