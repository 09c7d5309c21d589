/*
 * Plays the main screen's first-run tour to its end and checks that it does not come back.
 * shownTarget finds the tour's current TapTargetView by a depth-first search of the window's
 * views. tapTarget fires that view's listener. PreFillFormActivityTest reuses both helpers for its
 * own tours.
 */
package studio.selravan.gformtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.getkeepsafe.taptargetview.TapTargetView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTourTest {

    /**
     * Returns the first match in depth-first order, or null when no target is on screen, which
     * ends the stepping loops.
     */
    static TapTargetView shownTarget(View view) {
        if (view instanceof TapTargetView) {
            return (TapTargetView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TapTargetView found = shownTarget(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown target, as a user's tap inside its circle reaches the tour. */
    static void tapTarget(TapTargetView target) {
        try {
            // The listener field is private and is read by reflection; if the library has no such
            // field, the failure surfaces as an AssertionError.
            java.lang.reflect.Field listener = TapTargetView.class.getDeclaredField("listener");
            listener.setAccessible(true);
            ((TapTargetView.Listener) listener.get(target)).onTargetClick(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstRunTourStepsThroughTheScreenThenOpensThePreFillScreenAndStaysSeen() {
        MainActivity main = AppStartTest.startMain();
        assertNotNull("the tour starts by itself on a fresh install", main.tutorial);
        int steps = 0;
        TapTargetView target;
        // The cap of 20 stops a target that never closes from looping forever; a second of fake
        // time after each tap lets the next target appear.
        while ((target = shownTarget(main.getWindow().getDecorView())) != null && steps < 20) {
            tapTarget(target);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            steps++;
        }
        assertEquals("toolbar, two tabs, search, card, favourite, menu, add-new", 8, steps);
        assertNull(main.tutorial);
        assertEquals(PreFillFormActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A fresh main screen built over the same preferences, where the seen flag keeps the tour
        // from starting.
        MainActivity again = AppStartTest.startMain();
        assertNull("seen once, it does not come back by itself", again.tutorial);
    }
}
