/*
 * Runnable that maps modes 0, 1 and 2 to d7_2.b, d7_2.e and d7_2.d on the stored target; every
 * other mode runs d7_2.a.
 */
package app.dispatch;

import com.inmobi.media.d7_2;

public final class DispatchRunnable implements Runnable {

    public final int mode;
    public final d7_2 target;

    public DispatchRunnable(d7_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: d7_2.b(target);  break;
            case 1: d7_2.e(target); break;
            case 2: d7_2.d(target);     break;
            default: d7_2.a(target);     break;
        }
    }
}
