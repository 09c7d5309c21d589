/* Stand-in for Play Core's service connection (Play Core is not served here): pending requests and the handler they run on. */
package u5;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import d1.v_2;

public final class i_2 {
    /** The lock. */
    public final Object f = new Object();
    /** The pending requests. */
    public final Set<TaskCompletionSource> e = new HashSet<>();
    /** How many requests were made. */
    public final AtomicInteger k = new AtomicInteger();
    public final v_2 b = new v_2("ReviewService");
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler a() {
        return handler;
    }
}
