/*
 * Runnable that calls one of three static r5_2 methods on the stored target, picked by the mode
 * fixed at construction.
 */
package app.dispatch;

import com.inmobi.media.r5_2;

public final class ActionRunnable implements Runnable {

    public final int mode;
    public final r5_2 target;

    public ActionRunnable(r5_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: r5_2.c(target);  break;
            case 1: r5_2.b(target); break;
            // Any mode other than 0 or 1, negatives included, falls through to r5_2.a.
            default: r5_2.a(target);     break;
        }
    }
}
