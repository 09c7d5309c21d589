/*
 * Runnable carrying an untyped target and one byte: mode 0 hands both to k0_2.c.a, and any other
 * mode hands them to xb_2.a.
 */
package app.dispatch;

import com.inmobi.media.k0_2;
import com.inmobi.media.xb_2;

public final class ByteRunnable implements Runnable {

    public final int mode;
    /**
     * The target must be a k0_2 when mode is 0 and an xb_2 otherwise, or run throws
     * ClassCastException.
     */
    public final Object target;
    public final byte value;

    public ByteRunnable(Object target, byte value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: k0_2.c.a((k0_2) target, value);  break;
            default: xb_2.a((xb_2) target, value); break;
        }
    }
}
