/*
 * Touch listener that forwards the view and event to o3_2.d, a, c or b for mode 0, 1, 2 or any
 * other value. It returns that method's result, where true tells the view system the event was
 * consumed.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.o3_2;

public final class TouchListener implements View.OnTouchListener {

    public final int mode;
    public final o3_2 target;

    public TouchListener(o3_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0: return o3_2.d(target, view, event);
            case 1: return o3_2.a(target, view, event);
            case 2: return o3_2.c(target, view, event);
            default: return o3_2.b(target, view, event);
        }
    }
}
