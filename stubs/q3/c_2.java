/* Stand-in for Play Core's ReviewManager (Play Core is not served here): its review service and the handler results arrive on. */
package q3;

import android.os.Handler;
import android.os.Looper;

public final class c_2 {
    /** The review service (t5.e_2). */
    public final Object c;
    /** The main-thread handler (Handler). */
    public final Object d = new Handler(Looper.getMainLooper());

    public c_2(t5.e_2 service) {
        this.c = service;
    }
}
