/*
 * Stand-in for Play Core's review-service calls (the published review library keeps them
 * internal): kind 2 asks for the review info (a no-op one: there is no review dialog here), kind 0
 * runs a call on the connection.
 */
package app.review;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReviewRequest implements Runnable {
    private final int kind;
    private final TaskCompletionSource source;
    private final ReviewRequest inner;

    public ReviewRequest(ReviewService service, TaskCompletionSource source, TaskCompletionSource result, int kind) {
        this.kind = kind;
        this.source = result;
        this.inner = null;
    }

    public ReviewRequest(ReviewConnection connection, TaskCompletionSource source, ReviewRequest inner, int kind) {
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
            source.trySetResult(new ReviewInfo(null, true));
        }
    }
}
