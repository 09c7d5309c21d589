/*
 * Runnable that maps modes 0 through 4 to j1_2.e, g, h, f and d on the stored target. Any other
 * mode, such as 5 or -1, runs j1_2.c.
 */
package app.dispatch;

import com.inmobi.media.j1_2;

public final class StateRunnable implements Runnable {

    public final int mode;
    public final j1_2 target;

    public StateRunnable(j1_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: j1_2.e(target);  break;
            case 1: j1_2.g(target); break;
            case 2: j1_2.h(target);     break;
            case 3: j1_2.f(target);     break;
            case 4: j1_2.d(target);     break;
            default: j1_2.c(target);     break;
        }
    }
}
