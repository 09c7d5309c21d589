/*
 * Runnable that holds an r5_2 target and two strings and forwards all three to one of five static
 * r5_2 methods. Modes 0 to 3 select a, d, b and c, and any other mode selects e.
 */
package app.dispatch;

import com.inmobi.media.r5_2;

public final class PairActionRunnable implements Runnable {

    public final int mode;
    public final r5_2 target;
    public final String text;
    public final String label;

    /**
     * The two strings keep their order, text then label, in every call made by run.
     */
    public PairActionRunnable(r5_2 target, String text, String label, int mode) {
        this.mode = mode;
        this.target = target;
        this.text = text;
        this.label = label;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: r5_2.a(target, text, label);  break;
            case 1: r5_2.d(target, text, label); break;
            case 2: r5_2.b(target, text, label);     break;
            case 3: r5_2.c(target, text, label);     break;
            default: r5_2.e(target, text, label);     break;
        }
    }
}
