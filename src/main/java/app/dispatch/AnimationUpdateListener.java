/*
 * Animator update listener whose mode picks the work done on each frame. Modes 0 and 1 pass the
 * target, view and animator to q0_2.b or q0_2.a; any other mode redraws the parent of a nested
 * view.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.n7_2;
import com.inmobi.media.q0_2;

import ui.ContainerRef;
import ui.ViewContainer;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final Object target;
    public final View view;

    public AnimationUpdateListener(View view, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: q0_2.b((n7_2.a_2) target, view, animation); break;
            case 1: q0_2.a((n7_2.a_2) target, view, animation); break;
            // The default mode expects target to be a ContainerRef whose container is a
            // ViewContainer. It invalidates that view's parent so it redraws each frame, so the
            // view must already have a parent.
            default: ((View) ((ViewContainer) ((ContainerRef) target).container).view.getParent()).invalidate(); break;
        }
    }
}
