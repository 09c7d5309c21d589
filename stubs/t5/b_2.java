/*
 * Stand-in for Play Core's ReviewInfo implementation (Play Core is not served here). There is no
 * review dialog here: c (no-op) is set, so launching the flow completes at once.
 */
package t5;

import android.app.PendingIntent;

public final class b_2 extends a_2 {
    /** The review dialog's intent. */
    public final PendingIntent b;
    /** Whether launching the flow does nothing. */
    public final boolean c;

    public b_2(PendingIntent intent, boolean noOp) {
        this.b = intent;
        this.c = noOp;
    }
}
