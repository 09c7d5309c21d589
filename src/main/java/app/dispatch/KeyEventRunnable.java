/*
 * Runnable that calls one of two e0_2.a overloads with a target, a delay, a flag and a d0_2
 * listener. The mode decides whether the stored KeyEvent.Callback is passed as an Activity or as a
 * View.
 */
package app.dispatch;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.d0_2;
import com.inmobi.media.e0_2;

public final class KeyEventRunnable implements Runnable {

    public final int mode;
    public final e0_2 target;
    /**
     * Declared as KeyEvent.Callback because both Activity and View implement it. It must be an
     * Activity when mode is 0 and a View otherwise, or the cast in run throws.
     */
    public final KeyEvent.Callback callback;
    public final long delay;
    public final boolean flag;
    public final d0_2 listener;

    public KeyEventRunnable(e0_2 target, KeyEvent.Callback callback, long delay, boolean flag, d0_2 listener, int mode) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
        this.delay = delay;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: e0_2.a(target, (Activity) callback, delay, flag, listener);  break;
            default: e0_2.a(target, (View) callback, delay, flag, listener); break;
        }
    }
}
