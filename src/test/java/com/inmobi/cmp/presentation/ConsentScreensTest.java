/*
 * Drives the consent screens under Robolectric after the module has started against a
 * ConsentServer. open asks the module to show its UI from a plain app activity and builds the
 * CmpActivity from the intent that request started. screen waits for a tagged fragment to be laid
 * out, and click presses a view and runs the work it posted. Results are read from the stored TC
 * string, decoded with the IAB TCF decoder, from the stored US privacy string and from the logs
 * the server received.
 */
package com.inmobi.cmp.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.iabtcf.decoder.TCString;
import com.inmobi.cmp.ChoiceCmp;
import com.inmobi.cmp.ConsentStart;
import com.inmobi.cmp.R;
import com.inmobi.cmp.data.storage.SharedStorageKeys;
import com.inmobi.cmp.di.ServiceLocator;
import com.inmobi.cmp.presentation.components.CmpActivity;
import com.inmobi.cmp.presentation.components.LegalDetailDialog;
import com.inmobi.cmp.presentation.components.switchlist.SwitchItemType;

import consentserver.ConsentServer;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConsentScreensTest {

    private final ConsentStart consent = new ConsentStart();

    private static String storage(SharedStorageKeys key) {
        return ServiceLocator.INSTANCE.getStorage().getStringPreference(key);
    }

    /** Opens the screens from an app activity as its drawer does, and returns their host. */
    private static CmpActivity open(boolean doNotSell) {
        AppCompatActivity app = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Both calls only start an intent, which Robolectric records instead of launching, so the
        // next line fetches it.
        if (doNotSell) ChoiceCmp.showCCPAScreen(app); else ChoiceCmp.forceDisplayUI(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CmpActivity.class, intent).setup().get();
    }

    /** The view of the screen shown under the tag, once it is laid out. */
    private static View screen(CmpActivity host, String tag) throws InterruptedException {
        // Up to 500 rounds of 20 ms idling plus a 20 ms sleep; a width above zero means layout has
        // run, so child views can be found and clicked.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Fragment fragment = host.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment.getView() != null && fragment.getView().getWidth() > 0) return fragment.getView();
            Thread.sleep(20);
        }
        fail("no screen " + tag);
        return null;
    }

    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        // Runs what the click posted, such as fragment transactions, before the caller looks
        // again.
        ShadowLooper.idleMainLooper();
    }

    private static Set<Integer> ids(Iterable<Integer> ids) {
        Set<Integer> out = new TreeSet<>();
        ids.forEach(out::add);
        return out;
    }

    private static TCString storedTcString() {
        return TCString.decode(storage(SharedStorageKeys.TC_STRING));
    }

    @Test
    public void reConsentShowsTheScreensAndStoresAcceptAllRejectAllAndSavedChoices() throws Exception {
        try (ConsentServer server = new ConsentServer(ConsentServer.DATA)) {
            assertEquals(true, consent.start(server));

            CmpActivity host = open(false);
            View privacy = screen(host, "PrivacyFragment");
            assertEquals("We value your privacy", ((TextView) privacy.findViewById(R.id.toolbar_title)).getText().toString());
            click(privacy, R.id.consent_partners_link);
            RecyclerView partners = screen(host, "PartnersFragment").findViewById(R.id.consent_vendors);
            assertEquals("Sample Ad Network", ((TextView) partners.getChildAt(0).findViewById(R.id.consent_item_name)).getText().toString());
            click(partners.getChildAt(0), R.id.consent_item_name);
            RecyclerView disclosures = screen(host, "PartnerDetailFragment").findViewById(R.id.consent_disclosures);
            // Disclosure rows appear asynchronously, so the test waits until both are bound.
            ConsentStart.until(() -> disclosures.getChildCount() == 2);
            assertEquals("sample_uid", ((TextView) disclosures.getChildAt(0).findViewById(R.id.consent_disclosure_name)).getText().toString());
            // Accept all finishes the host and stores consent for purposes 1 to 4 and for vendor
            // 3.
            click(privacy, R.id.consent_accept);
            ConsentStart.until(host::isFinishing);
            assertEquals(Set.of(1, 2, 3, 4), ids(storedTcString().getPurposesConsent()));
            assertTrue(storedTcString().getVendorConsent().contains(3));

            host = open(false);
            // Reject all leaves no purpose or vendor consent in the stored string.
            click(screen(host, "PrivacyFragment"), R.id.consent_reject);
            ConsentStart.until(host::isFinishing);
            assertEquals(Set.of(), ids(storedTcString().getPurposesConsent()));
            assertEquals(Set.of(), ids(storedTcString().getVendorConsent()));

            host = open(false);
            click(screen(host, "PrivacyFragment"), R.id.consent_options);
            View options = screen(host, "OptionsFragment");
            RecyclerView purposes = options.findViewById(R.id.consent_purposes);
            assertEquals("Store and/or access information on a device", ((TextView) purposes.getChildAt(0).findViewById(R.id.consent_item_name)).getText().toString());
            // After the reject every switch is off, so toggling the first purpose and saving
            // stores purpose 1 alone.
            click(purposes.getChildAt(0), R.id.consent_item_switch);
            click(options, R.id.consent_save);
            ConsentStart.until(host::isFinishing);
            assertEquals(Set.of(1), ids(storedTcString().getPurposesConsent()));
        }
    }

    @Test
    public void afterThePromptClosesDoNotSellStoresTheUsPrivacyStringFromTheCheckboxAndNothingReloads() throws Exception {
        try (ConsentServer server = new ConsentServer(ConsentServer.DATA)) {
            assertEquals(true, consent.start(server));
            // The prompt is translucent: closing it without a choice resumes the app's screen, which never stopped.
            ActivityController<AppCompatActivity> app = Robolectric.buildActivity(AppCompatActivity.class).setup();
            ChoiceCmp.forceDisplayUI(app.get());
            ActivityController<CmpActivity> prompt = Robolectric.buildActivity(CmpActivity.class, shadowOf(app.get()).getNextStartedActivity()).setup();
            // The app pauses, then the prompt pauses, and the app resumes without ever being
            // stopped before the prompt is destroyed.
            app.pause();
            prompt.pause();
            app.resume();
            prompt.stop().destroy();

            CmpActivity host = open(true);
            View ccpa = screen(host, "CCPAFragment");
            // The third character follows the checkbox: unset before any click, Y after the first
            // click, N after the second.
            assertEquals("1Y-N", storage(SharedStorageKeys.PRIVACY_STRING));
            click(ccpa, R.id.consent_do_not_sell);
            assertEquals("1YYN", storage(SharedStorageKeys.PRIVACY_STRING));
            click(ccpa, R.id.consent_do_not_sell);
            assertEquals("1YNN", storage(SharedStorageKeys.PRIVACY_STRING));
            click(ccpa, R.id.consent_back);
            assertTrue(host.isFinishing());
            // The module did not start over: it answered once and left the string as chosen.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            assertEquals(List.of(true), consent.answers);
            assertEquals("1YNN", storage(SharedStorageKeys.PRIVACY_STRING));
        }
    }

    @Test
    public void closingALegalDetailTracksItsOwnItemWhenAnotherWasCreatedSince() throws Exception {
        try (ConsentServer server = new ConsentServer(ConsentServer.DATA)) {
            assertEquals(true, consent.start(server));
            AppCompatActivity app = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The second dialog is only created, never shown; closing the first must still log its
            // own id 1 as a purpose, not the newer item 2.
            LegalDetailDialog first = LegalDetailDialog.Companion.newInstance("", "", "", "", "", 1, SwitchItemType.PURPOSE);
            LegalDetailDialog.Companion.newInstance("", "", "", "", "", 2, SwitchItemType.FEATURES);
            first.show(app.getSupportFragmentManager(), "detail");
            ShadowLooper.idleMainLooper();
            first.getDialog().findViewById(R.id.btn_close).performClick();
            // The event log reaches the server asynchronously, so the test waits until a
            // collapseElement entry is among the bodies.
            ConsentStart.until(() -> server.posted.getOrDefault("/log/event", List.of()).toString().contains("collapseElement"));
            assertTrue(server.posted.get("/log/event").toString().contains("collapseElement=PURPOSES-id:1"));
        }
    }
}
