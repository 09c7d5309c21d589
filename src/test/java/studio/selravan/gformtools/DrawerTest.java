/*
 * Opens the main screen through AppStartTest.startMain before each test and presses drawer items
 * by calling the activity's item handler directly, then reads the intent or dialog each press
 * produced. select idles a second of fake time after the press so posted work has run, then takes
 * the next started activity, which also removes it from the shadow's queue.
 */
package studio.selravan.gformtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.prefs.Preferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drawer items and the header button of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private MainActivity main;

    @Before
    public void start() {
        main = AppStartTest.startMain();
    }

    private Intent select(int itemId) {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void itemsThatOpenOtherScreensOrApps() {
        assertEquals(BrowserActivity.class.getName(), select(R.id.browser).getComponent().getClassName());
        // Share's data and rate's market link both end in the store details path built from the
        // app's own package name.
        String store = "details?id=" + main.getPackageName();
        assertTrue(select(R.id.share).getDataString().endsWith(store));
        Intent rate = select(R.id.rate);
        assertEquals("market://" + store, rate.getDataString());
        main.navigationView.getHeaderView(0).findViewById(R.id.navheaderImageButton).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changelogAndAboutDialogs() {
        select(R.id.changelog);
        Dialog changelog = ShadowDialog.getLatestDialog();
        assertTrue(changelog.isShowing());
        select(R.id.about);
        TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.textView7);
        // The expected text is the version_format string filled with "1.0".
        assertEquals(String.format(main.getString(R.string.version_format), "1.0"), version.getText().toString());
    }

    @Test
    public void tutorialItemReplaysEveryTour() {
        // Marks the first tour as seen and clears tutorial, so a non-null tutorial afterwards can
        // only come from the drawer item, which must also reset that seen flag to false.
        Preferences.putBoolean("pre_fill_tut_complete_1st_7", true);
        main.tutorial = null;
        select(R.id.tutorial);
        assertNotNull(main.tutorial);
        assertEquals(false, Preferences.prefs.getBoolean("pre_fill_tut_complete_1st_7", true));
    }

    @Test
    public void exitFinishes() {
        select(R.id.exit);
        assertTrue(main.isFinishing());
    }
}
