/*
 * Runnable pairing an l8_2 target with ad meta info: mode 0 passes both to l8_2.F, and any other
 * mode passes them to l8_2.D.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.l8_2;

public final class MetaInfoRunnable implements Runnable {

    public final int mode;
    public final l8_2 target;
    public final AdMetaInfo info;

    public MetaInfoRunnable(l8_2 target, AdMetaInfo info, int mode) {
        this.mode = mode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: l8_2.F(target, info);  break;
            default: l8_2.D(target, info); break;
        }
    }
}
