/*
 * Drives the pre-fill screen end to end. A form link is fetched into the WebView, a bundled copy
 * of the form page is handed to the JavaScript bridge, and the screen builds one row per question
 * seeded with the link's answers. Tests then edit rows, get the pre-filled link, copy, open or
 * save it, and move to the form's next page. Other tests cover the warning dialog, the sign-in
 * fallback, incoming share and view intents, and the three tutorial stages. The helpers fetch,
 * loaded and getLink each wait, through until, for the screen state the previous step sets up, so
 * they are called in that order.
 */
package studio.selravan.gformtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.JsBridge;
import app.core.SavedFormsDatabase;

/**
 * The very tall screen lets every question row be laid out at once, so row() can reach later
 * positions without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class PreFillFormActivityTest {
    private static final String FORM = "https://docs.google.com/forms/d/e/F1/viewform";
    /**
     * LINK answers the questions through entry parameters: text, an "other" choice with its typed
     * response, a drop-down, two checkbox values under one repeated key, a date and a time, plus a
     * percent-encoded email.
     */
    private static final String LINK = FORM + "?emailAddress=a%40b.c&entry.101=Ann&entry.103=__other_option__"
            + "&entry.103.other_option_response=XL&entry.104=Thick&entry.105=Ham&entry.105=Olives&entry.106=2"
            + "&entry.107=2024-03-05&entry.108=09%3A15";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void seenWarningAndTutorials() {
        // Marks the warning and all three tutorial stages as seen so no dialog or tap target gets
        // in the way; the tests about them undo this.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_Hide_Warning_preFill", true)
                .putBoolean("pre_fill_tut_complete_1st_7", true).putBoolean("pre_fill_tut_complete_2nd_7", true)
                .putBoolean("pre_fill_tut_complete_3rd_7", true).commit();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, advancing 10 ms of fake time and sleeping 10 ms of real time so
        // that both main-looper tasks and background threads progress; it gives up after about
        // five seconds, and the final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static PreFillFormActivity open(Intent intent) {
        return Robolectric.buildActivity(PreFillFormActivity.class, intent).setup().get();
    }

    /** Fetches url as the Fetch button does, then hands the WebView's page to the bridge as the page's script would. */
    private static void fetch(PreFillFormActivity a, String url) throws Exception {
        a.urlInput.setText(url);
        a.fetchButton.performClick();
        loaded(a, url);
    }

    private static void loaded(PreFillFormActivity a, String url) throws Exception {
        // Waits until the WebView has been asked for url, so the page handed over below belongs to
        // that load.
        until(() -> url.equals(shadowOf(a.webView).getLastLoadedUrl()));
        try (InputStream page = PreFillFormActivityTest.class.getResourceAsStream("/prefill_form.html")) {
            ((JsBridge) shadowOf(a.webView).getJavascriptInterface("HtmlViewer"))
                    .showHTML(new String(page.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Ready means the loading dialog has closed and the list holds more than ten row views,
        // enough for position 10, the highest the tests read.
        until(() -> !a.loadingDialog.isShowing() && ((RecyclerView) a.findViewById(R.id.preFillFormRecycView)).getChildCount() > 10);
    }

    private static View row(PreFillFormActivity a, int position) {
        return ((RecyclerView) a.findViewById(R.id.preFillFormRecycView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String getLink(PreFillFormActivity a) throws InterruptedException {
        a.linkButton.performClick();
        // Get link can show an interstitial first, so this waits until the link dialog exists and
        // is showing.
        until(() -> a.getLinkDialog() != null && a.getLinkDialog().isShowing());
        return ((EditText) a.getLinkDialog().findViewById(R.id.dialogLinkEditTextText)).getText().toString();
    }

    @Test
    public void formRowsTakeTheLinksAnswersAndEditsMakeThePreFilledLink() throws Exception {
        PreFillFormActivity a = open(new Intent(app, PreFillFormActivity.class));
        fetch(a, LINK);
        assertEquals("Ann", ((EditText) row(a, 3).findViewById(R.id.element0EditText)).getText().toString());
        // The "other" choice is the third button in the first child of row 5's choice grid; its
        // text box shows XL, taken from other_option_response.
        RadioButton other = (RadioButton) ((ViewGroup) ((ViewGroup) row(a, 5).findViewById(R.id.element2RadioGroupGridLayout)).getChildAt(0)).getChildAt(2);
        assertEquals("Other:", other.getText().toString());
        assertTrue(other.isChecked());
        EditText otherText = row(a, 5).findViewById(R.id.element2EditText);
        assertEquals(View.VISIBLE, otherText.getVisibility());
        assertEquals("XL", otherText.getText().toString());
        assertEquals("Thick", ((Spinner) row(a, 6).findViewById(R.id.element3Spinner)).getSelectedItem());
        CheckBox olives = (CheckBox) ((ViewGroup) row(a, 7).findViewById(R.id.element4GridLayout)).getChildAt(1);
        assertTrue(olives.isChecked());
        // The date 2024-03-05 is shown as 05-Mar-2024, and the hour field shows 9, unpadded, from
        // 09:15.
        assertEquals("05-Mar-2024", ((EditText) row(a, 9).findViewById(R.id.element9EditText)).getText().toString());
        assertEquals("9", ((EditText) row(a, 10).findViewById(R.id.element10EditText)).getText().toString());

        ((EditText) row(a, 3).findViewById(R.id.element0EditText)).setText("Bob");
        ((EditText) row(a, 4).findViewById(R.id.element1EditText)).setText("Hi");
        // Edits: row 3 becomes Bob, row 4 gets Hi, Olives is unchecked, the drop-down moves to its
        // second item and the minutes become 45.
        olives.performClick();
        ((Spinner) row(a, 6).findViewById(R.id.element3Spinner)).setSelection(1);
        ((EditText) row(a, 10).findViewById(R.id.element10EditText2)).setText("45");
        // Waits until the interstitial is loaded so that Get link shows it first; isReady turning
        // false afterwards proves it was shown.
        until(() -> a.getInterstitialAd() != null && a.getInterstitialAd().isReady());
        String link = getLink(a);
        assertFalse("the interstitial showed before the link dialog", a.getInterstitialAd().isReady());
        // Traced: entry.101 becomes Bob, entry.102 Hi is added, entry.104 becomes Thin, only Ham
        // stays under entry.105, and entry.108 becomes 09:45 encoded as %3A; the email, the other
        // choice, entry.106 and the date are unchanged.
        assertEquals(FORM + "?emailAddress=a%40b.c&entry.101=Bob&entry.102=Hi&entry.103=__other_option__"
                + "&entry.103.other_option_response=XL&entry.104=Thin&entry.105=Ham&entry.106=2&entry.107=2024-03-05"
                + "&entry.108=09%3A45", link);

        AlertDialog dialog = a.getLinkDialog();
        // Button 1 copies the link, button 3 opens it in the registered browser, and button 2
        // saves one row with the page's title, the link and a non-empty thumbnail.
        dialog.findViewById(R.id.dialogLinkButton1).performClick();
        assertEquals(link, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        dialog.findViewById(R.id.dialogLinkbutton3).performClick();
        assertEquals(link, shadowOf(a).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.dialogLinkbutton2).performClick();
        try (Cursor c = new SavedFormsDatabase(app).getReadableDatabase().rawQuery("select * from saved_gform_links", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Pizza order", c.getString(c.getColumnIndex("form_title")));
            assertEquals(link, c.getString(c.getColumnIndex("form_url")));
            assertTrue("the form's thumbnail is stored", c.getBlob(c.getColumnIndex("form_thumbnail")).length > 0);
        }

        // Rechecks Olives and goes to the next page; the request expected is the link with Olives
        // restored, sent to formResponse with continue=1.
        olives.performClick();
        a.nextButton.performClick();
        // Olives goes back under entry.105, just before entry.106.
        String page1 = link.replace("&entry.106", "&entry.105=Olives&entry.106");
        loaded(a, page1.replace("/viewform", "/formResponse") + "&continue=1");
        // Page 2's link is page 1's answers followed by an ampersand and the original LINK's
        // query.
        assertEquals("page 2 keeps every answer of page 1", page1 + "&" + LINK.substring(FORM.length() + 1), getLink(a));
    }

    @Test
    public void aSavedFormOpensForEditingAndSaveUpdatesIt() throws Exception {
        SavedFormsDatabase db = new SavedFormsDatabase(app);
        // A fresh database gives this first row id 1, which the intent passes as _id; the row is
        // stored with a 2×2 bitmap and favourite "true".
        db.saveForm("Old title", LINK, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), "01-Jan-2026", "true");
        PreFillFormActivity a = open(new Intent(app, PreFillFormActivity.class).putExtra("_id", 1));
        // Opening by id hides the link-entry layout and loads the saved link without a Fetch
        // click.
        assertEquals(View.GONE, a.findViewById(R.id.preFillFormConstraintLayout).getVisibility());
        loaded(a, LINK);
        assertEquals("Ann", ((EditText) row(a, 3).findViewById(R.id.element0EditText)).getText().toString());
        assertEquals(LINK, getLink(a));
        // The switch shows the stored favourite flag; saving with a new title updates the same
        // row, which keeps favourite "true".
        assertTrue(((CompoundButton) a.getLinkDialog().findViewById(R.id.dialogLinkSwitch)).isChecked());
        ((EditText) a.getLinkDialog().findViewById(R.id.dialogLinkEditTextTitle)).setText("New title");
        a.getLinkDialog().findViewById(R.id.dialogLinkbutton2).performClick();
        try (Cursor c = db.getReadableDatabase().rawQuery("select form_title, favorite from saved_gform_links", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("New title", c.getString(0));
            assertEquals("true", c.getString(1));
        }
    }

    @Test
    public void nextNeedsEveryRequiredAnswerAndSignInPagesOfferTheBrowser() throws Exception {
        PreFillFormActivity a = open(new Intent(app, PreFillFormActivity.class));
        // Both checkbox answers are dropped, so Next refuses with a toast and loads nothing new.
        String noToppings = LINK.replace("&entry.105=Ham&entry.105=Olives", "");
        fetch(a, noToppings);
        a.nextButton.performClick();
        assertEquals(app.getString(R.string.enter_required_fields), ShadowToast.getTextOfLatestToast());
        assertEquals(noToppings, shadowOf(a.webView).getLastLoadedUrl());

        // A second fetch answered with a page holding a password field gets the sign-in dialog;
        // accepting it opens the in-app browser with the same link.
        a.fetchButton.performClick();
        ((JsBridge) shadowOf(a.webView).getJavascriptInterface("HtmlViewer")).showHTML("<html><body><input type=password></body></html>");
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(noToppings, browser.getStringExtra("url_link"));
    }

    @Test
    public void sharedTextAndViewIntentsFetchTheirLink() throws Exception {
        // A plain-text ACTION_SEND starts a fetch of the shared link straight away.
        PreFillFormActivity shared = open(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, LINK)
                .setClass(app, PreFillFormActivity.class));
        until(() -> LINK.equals(shadowOf(shared.webView).getLastLoadedUrl()));
        for (String url : new String[] {FORM, "https://forms.gle/F1"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
            // Both link forms must resolve to this activity through its browsable filter, and
            // opening each loads that link.
            assertEquals(url, PreFillFormActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
            PreFillFormActivity viewed = open(view.setClass(app, PreFillFormActivity.class));
            until(() -> url.equals(shadowOf(viewed.webView).getLastLoadedUrl()));
        }
    }

    @Test
    public void theWarningCanBeHiddenForGood() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_Hide_Warning_preFill", false).commit();
        open(new Intent(app, PreFillFormActivity.class));
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks the dialog's checkbox and accepts; reopening shows no new dialog, so the latest
        // dialog is still this one.
        find(warning.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        open(new Intent(app, PreFillFormActivity.class));
        assertSame(warning, ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachPreFillTutorialStageRunsOnce() throws Exception {
        // Clears every preference except the warning flag, so each tutorial stage counts as
        // unseen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().putBoolean("pref_Hide_Warning_preFill", true).commit();
        PreFillFormActivity a = open(new Intent(app, PreFillFormActivity.class));
        assertNotNull("stage 1 on entry", a.tutorial);
        assertEquals("stage 1: the link field, then Fetch", 2, tapThrough(a));
        // Stage 2 needs a loaded form, so this waits for the sample form's URL and feeds it the
        // bundled page.
        loaded(a, app.getString(R.string.sample_form_url));
        assertEquals("stage 2: a form row, then Get link", 2, tapThrough(a));
        // Stage 3 starts by itself once the link dialog is open.
        until(() -> a.tutorial != null);
        assertTrue("stage 3 in the link dialog", a.getLinkDialog().isShowing());

        // A second screen, with every stage now seen, runs no tutorial even through a fetch and
        // Get link.
        PreFillFormActivity b = open(new Intent(app, PreFillFormActivity.class));
        fetch(b, LINK);
        getLink(b);
        assertNull(b.tutorial);
    }

    private static int tapThrough(PreFillFormActivity a) {
        int steps = 0;
        // Taps at most five targets, idling a second after each so the next one can show, and
        // returns how many were tapped.
        for (TapTargetView t; (t = MainTourTest.shownTarget(a.getWindow().getDecorView())) != null && steps < 5; steps++) {
            MainTourTest.tapTarget(t);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return steps;
    }

    /**
     * Depth-first search for the first view of the given type, or null if there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
