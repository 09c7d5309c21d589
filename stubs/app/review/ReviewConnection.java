/*
 * Stand-in for Play Core's service connection (the published review library keeps it internal):
 * pending requests and the handler they run on.
 */
package app.review;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.logging.PlayCoreLogger;

public final class ReviewConnection {
    public final Object lock = new Object();
    public final Set<TaskCompletionSource> pendingRequests = new HashSet<>();
    /** How many requests were made. */
    public final AtomicInteger requestCount = new AtomicInteger();
    /** The review service's logger. */
    public final PlayCoreLogger logger = ReviewService.logger;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler handler() {
        return handler;
    }
}
