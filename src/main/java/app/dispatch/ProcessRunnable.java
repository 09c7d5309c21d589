/*
 * Runnable that maps modes 0, 1 and 2 to p5_2.c, p5_2.d and p5_2.e on the stored target, and every
 * other mode to p5_2.b.
 */
package app.dispatch;

import com.inmobi.media.p5_2;

public final class ProcessRunnable implements Runnable {

    public final int mode;
    public final p5_2 target;

    public ProcessRunnable(p5_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: p5_2.c(target);  break;
            case 1: p5_2.d(target); break;
            case 2: p5_2.e(target);     break;
            default: p5_2.b(target);     break;
        }
    }
}
