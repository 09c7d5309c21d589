/*
 * Runnable that calls la_2.a, la_2.c or la_2.b on the stored target for mode 0, mode 1 or any
 * other mode.
 */
package app.dispatch;

import com.inmobi.media.la_2;

public final class ResultRunnable implements Runnable {

    public final int mode;
    public final la_2 target;

    public ResultRunnable(la_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: la_2.a(target);  break;
            case 1: la_2.c(target); break;
            default: la_2.b(target);     break;
        }
    }
}
