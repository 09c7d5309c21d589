/*
 * Runnable that stores a c5_2 target, a string, a flag and an s1_2 option. It passes all four, in
 * that order, to f2_2.a when mode is 0 or to f2_2.b otherwise.
 */
package app.dispatch;

import com.inmobi.media.c5_2;
import com.inmobi.media.f2_2;
import com.inmobi.media.s1_2;

public final class OptionRunnable implements Runnable {

    public final int mode;
    public final c5_2 target;
    public final String text;
    public final boolean flag;
    public final s1_2 option;

    /**
     * No argument is checked, so null values reach f2_2 unchanged.
     */
    public OptionRunnable(c5_2 target, String text, boolean flag, s1_2 option, int mode) {
        this.mode = mode;
        this.target = target;
        this.text = text;
        this.flag = flag;
        this.option = option;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: f2_2.a(target, text, flag, option);  break;
            default: f2_2.b(target, text, flag, option); break;
        }
    }
}
