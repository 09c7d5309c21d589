/*
 * Runnable that hands a stored Callback to b0_2.a when mode is 0 and to b0_2.c for any other mode.
 */
package app.dispatch;

import com.inmobi.media.b0_2;

import callbacks.Callback;

public final class SwitchRunnable implements Runnable {

    public final int mode;
    public final Callback target;

    public SwitchRunnable(Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: b0_2.a(target);  break;
            default: b0_2.c(target); break;
        }
    }
}
