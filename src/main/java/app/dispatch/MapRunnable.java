/*
 * Runnable that hands a stored HashMap to yb_2.b when mode is 0 and to yb_2.a for any other mode.
 */
package app.dispatch;

import com.inmobi.media.yb_2;

import java.util.HashMap;

public final class MapRunnable implements Runnable {

    public final int mode;
    /**
     * This is a raw HashMap, so its key and value types are not checked here.
     */
    public final HashMap target;

    public MapRunnable(HashMap target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: yb_2.b(target);  break;
            default: yb_2.a(target); break;
        }
    }
}
