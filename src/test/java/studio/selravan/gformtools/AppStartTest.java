/*
 * Drives the app from its launcher splash to the main screen and checks what start-up leaves
 * there: the sample form in both tabs, the banner in the footer, and the consent screens. The
 * other test classes call startMain and awaitPager as shared helpers in their setup. The built
 * controller is kept in a static field so later code can drive the same activity's lifecycle. Most
 * of what is checked is static state on the app's classes, such as the pager, the form lists and
 * the refresher, so the tests read it straight off those classes.
 */
package studio.selravan.gformtools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.forms.RemoteFormsFragment;
import app.forms.SavedFormsFragment;
import app.model.Tile;

import com.inmobi.cmp.ChoiceCmp;
import com.inmobi.cmp.core.model.gvl.GVL;
import com.inmobi.cmp.presentation.components.CmpActivity;

import consentserver.ConsentServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Set by startMain and reused by awaitPager and by tests that pause, restart or resume the
     * activity; it holds only the most recently started main screen.
     */
    static ActivityController<MainActivity> controller;

    static MainActivity startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances fake time two seconds so that work the splash posted with a delay has run
        // before its next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        return awaitPager();
    }

    /** Runs the main looper until the background start-up work has set the pager up. */
    static MainActivity awaitPager() {
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 100 times with 50 ms of real sleep, about five seconds, because start-up
        // work runs off the main thread and its posted results only land when the main looper
        // idles; it stops as soon as the pager has an adapter.
        for (int i = 0; i < 100 && MainActivity.viewPager.getAdapter() == null; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more second of fake time lets work posted after the adapter was set finish before
        // the activity is handed back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    @Test
    public void launcherReachesMainScreenWithTheSampleFormInBothTabs() {
        MainActivity main = startMain();
        assertEquals(2, MainActivity.tabLayout.getTabCount());
        String sample = main.getString(R.string.form_example_title);
        assertEquals(sample, ((Tile) RemoteFormsFragment.forms.get(0)).label);
        assertEquals(sample, ((Tile) SavedFormsFragment.savedForms.get(0)).label);
        RecyclerView favourites = (RecyclerView) MainActivity.refresher.savedFormsFragment.binding.prefs;
        assertEquals(1, favourites.getAdapter().getItemCount());
    }

    @Test
    public void bannerSitsInTheFooterOnceTheAdSdkIsUp() throws InterruptedException {
        MainActivity main = startMain();
        // Waits up to 60 rounds of 100 ms, six seconds, for the banner view to be attached to the
        // footer.
        for (int i = 0; i < 60 && main.bannerFooter.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, main.bannerFooter.getChildCount());
        assertEquals(main.adView, main.bannerFooter.getChildAt(0));
    }

    @Test
    public void consentScreensOpenOnStartInTheEuAndFromTheDrawer() throws Exception {
        try (ConsentServer server = new ConsentServer(ConsentServer.DATA)) {
            // Both the consent endpoint and the vendor-list base URL point at the local server
            // before start-up, so start-up fetches from it.
            ChoiceCmp.setServerUrl(server.url());
            GVL.Companion.setBaseUrl(server.url());
            MainActivity main = startMain();
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(main).getNextStartedActivity();
            }
            assertEquals(CmpActivity.class.getName(), next.getComponent().getClassName());
            // After the automatic consent screen, the re-consent drawer item opens the same
            // activity with ccpa false and the do-not-sell item opens it with ccpa true.
            main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.re_consent));
            Intent reConsent = shadowOf(main).getNextStartedActivity();
            assertEquals(CmpActivity.class.getName(), reConsent.getComponent().getClassName());
            assertEquals(false, reConsent.getBooleanExtra("ccpa", true));
            main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.do_not_sell));
            assertEquals(true, shadowOf(main).getNextStartedActivity().getBooleanExtra("ccpa", false));
        }
    }
}
