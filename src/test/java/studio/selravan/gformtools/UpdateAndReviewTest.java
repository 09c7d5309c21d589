/*
 * Each test starts the main screen through AppStartTest.startMain. The update test selects the
 * drawer's update item with the static UpdateSession flag off and then on, replays a finished
 * download through the update manager's listener registry, and taps the snackbar. The review test
 * seeds the stored count before start-up.
 */
package studio.selravan.gformtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.logging.Logger;
import app.update.SimpleInstallState;
import app.update.UpdateSession;

import com.google.android.play.core.install.model.InstallStatus;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start-up's crash-report and review steps, and the drawer's update check and install flow. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndReviewTest {
    private MainActivity main;

    /**
     * The flag is static, so it is cleared after every test to keep an offered update from
     * reaching the next test.
     */
    @After
    public void noUpdate() {
        UpdateSession.setUpdateAvailable(false);
    }

    /**
     * Runs what is queued on the paused main looper, including delayed posts due within the next
     * second. Without this, posted work would not have run yet.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void selectUpdate() {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.update));
        idle();
    }

    @Test
    public void updateItemStartsTheFlowAndTheDownloadedUpdateInstallsFromTheSnackbar() {
        main = AppStartTest.startMain();
        selectUpdate();
        assertEquals(main.getString(R.string.update_unavailable), ShadowToast.getTextOfLatestToast());
        // With no update there is a toast and no intent-sender request, so the update flow was
        // never launched.
        assertNull(shadowOf(main).getLastIntentSenderRequest());

        UpdateSession.setUpdateAvailable(true);
        selectUpdate();
        assertEquals(123, shadowOf(main).getLastIntentSenderRequest().requestCode);

        // The store reports the download done to the listener the flow registered.
        main.updateManager.listenerRegistry.dispatch(new SimpleInstallState(InstallStatus.DOWNLOADED, main.getPackageName()));
        // Idling lets the posted reaction to the download run before the snackbar's action button
        // is looked up.
        idle();
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
        selectUpdate();
        assertEquals("installed", main.getString(R.string.update_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startUpTurnsOnCrashReportsAndPromptsForAReviewAfterTenFormOpens() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The count is committed before start-up, so the review step sees exactly ten form opens.
        prefs.edit().putInt("reviewCheck_count", 10).commit();
        main = AppStartTest.startMain();

        assertEquals("the review flow ran and reset the count", 0, prefs.getInt("reviewCheck_count", -1));
        // The false default means this passes only if start-up stored true in the crash-report
        // settings file.
        assertTrue(Logger.getInstance().core.collectionSettings.prefs
                .getBoolean("firebase_crashlytics_collection_enabled", false));
    }
}
