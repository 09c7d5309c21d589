/*
 * Pre-draw listener whose return value decides whether the pending frame is drawn, since false
 * cancels the drawing pass. Mode 0 returns j3_2.a for a j3_2 target; other modes return e0_2.a for
 * an e0_2 target.
 */
package app.dispatch;

import android.view.ViewTreeObserver;

import com.inmobi.media.j3_2;
import com.vungle.ads.internal.e0_2;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final int mode;
    public final Object target;

    public PreDrawListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        switch (mode) {
            case 0: return j3_2.a((j3_2) target);
            default: return e0_2.a((e0_2) target);
        }
    }
}
