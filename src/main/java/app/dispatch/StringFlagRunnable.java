/*
 * Runnable that passes an r5_2 target, a flag and a string, in that order, to r5_2.a for mode 0 or
 * to r5_2.b for any other mode.
 */
package app.dispatch;

import com.inmobi.media.r5_2;

public final class StringFlagRunnable implements Runnable {

    public final int mode;
    public final r5_2 target;
    public final boolean flag;
    public final String text;

    /**
     * The constructor takes the flag before the string, matching the order of the static call.
     */
    public StringFlagRunnable(r5_2 target, boolean flag, String text, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: r5_2.a(target, flag, text);  break;
            default: r5_2.b(target, flag, text); break;
        }
    }
}
