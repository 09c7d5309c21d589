/*
 * Runnable that calls l8_2.B, l8_2.C or l8_2.A on the stored target for mode 0, mode 1 or any
 * other mode, so mode 2 and above all reach A.
 */
package app.dispatch;

import com.inmobi.media.l8_2;

public final class ViewActionRunnable implements Runnable {

    public final int mode;
    public final l8_2 target;

    public ViewActionRunnable(l8_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: l8_2.B(target);  break;
            case 1: l8_2.C(target); break;
            default: l8_2.A(target);     break;
        }
    }
}
