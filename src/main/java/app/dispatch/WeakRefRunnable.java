/*
 * Runnable that holds its target only through a WeakReference, so scheduling it does not keep the
 * referent alive. It passes that reference to v7_2.b for mode 0 or to v7_2.a otherwise.
 */
package app.dispatch;

import com.inmobi.media.v7_2;

import java.lang.ref.WeakReference;

public final class WeakRefRunnable implements Runnable {

    public final int mode;
    public final WeakReference target;

    public WeakRefRunnable(WeakReference target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: v7_2.b(target);  break;
            default: v7_2.a(target); break;
        }
    }
}
