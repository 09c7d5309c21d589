/*
 * Runnable that passes an r5_2 target and one string to r5_2.c for mode 0, r5_2.a for mode 1 and
 * r5_2.b otherwise. These are two-argument overloads, separate from the one-argument calls in
 * ActionRunnable.
 */
package app.dispatch;

import com.inmobi.media.r5_2;

public final class StringActionRunnable implements Runnable {

    public final int mode;
    public final r5_2 target;
    public final String text;

    public StringActionRunnable(r5_2 target, String text, int mode) {
        this.mode = mode;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: r5_2.c(target, text);  break;
            case 1: r5_2.a(target, text); break;
            default: r5_2.b(target, text);     break;
        }
    }
}
