/*
 * Drives the consent module end to end through ConsentStart, against a local ConsentServer serving
 * the DATA folder. It checks what the module answers, stores and posts. With the default data the
 * device is in the EU. A test overrides one served path with put before the start, such as the
 * geoip reply or the publisher config. Results are read back from the TC model and storage held by
 * ServiceLocator, or from the request bodies the server recorded in posted; try-with-resources
 * closes the server after each test.
 */
package com.inmobi.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.iabtcf.decoder.TCString;
import com.iabtcf.v2.PublisherRestriction;
import com.iabtcf.v2.RestrictionType;
import com.inmobi.cmp.core.model.gvl.GVL;
import com.inmobi.cmp.core.model.tracking.Regulation;
import com.inmobi.cmp.core.model.tracking.UI;
import com.inmobi.cmp.core.model.tracking.UIInteractions;
import com.inmobi.cmp.data.storage.SharedStorageKeys;
import com.inmobi.cmp.di.ServiceLocator;
import com.inmobi.cmp.model.ChoiceError;

import consentserver.ConsentServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChoiceCmpTest {
    private final ConsentStart consent = new ConsentStart();

    @Test
    public void appStartAsksForConsentInTheEuUntilConsentIsStored() throws Exception {
        try (ConsentServer server = new ConsentServer(ConsentServer.DATA)) {
            // The first answer is the load's shouldShowCmp, true here because nothing is stored
            // yet.
            assertEquals(true, consent.start(server));
            assertEquals("GForm Tools", ChoiceCmp.getPortalConfig().getCoreConfig().getPublisherName());
            assertEquals(48, ServiceLocator.INSTANCE.getTCModel().getVendorListVersion());
            // The US privacy string starts at version 1 with all three flags unset, and
            // GDPR_APPLIES is stored as 1.
            assertEquals("1---", ServiceLocator.INSTANCE.getStorage().getStringPreference(SharedStorageKeys.PRIVACY_STRING));
            assertEquals(1, ServiceLocator.INSTANCE.getStorage().getIntPreference(SharedStorageKeys.GDPR_APPLIES));

            // Accept all, then the app goes to the background and comes back.
            ServiceLocator.INSTANCE.getTCModel().setAll();
            ServiceLocator.INSTANCE.getConsentRepository().saveConsent();
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
            // Pausing and stopping an activity, then starting it again, brings the app back to the
            // foreground, and the module answers a second time.
            activity.pause().stop();
            activity.start();

            // Now false because the consent saved above is stored; vendor 3's consent from setAll
            // is still in the model.
            assertEquals(false, consent.answer(2));
            assertTrue(ServiceLocator.INSTANCE.getTCModel().getVendorConsents().get(3));
        }
    }

    @Test
    public void inTheUsNoGdprConsentIsAskedAndTheUsPrivacyStringTakesTheLspaFlag() throws Exception {
        try (ConsentServer server = new ConsentServer(ConsentServer.DATA)) {
            // A US location in the geoip reply takes the device out of GDPR.
            server.put("/geoip", "{\"country\": \"USA\", \"region\": \"CA\", \"city\": \"Fresno\"}");
            assertEquals(false, consent.start(server));
            // Only the last flag is set, to N, and GDPR_APPLIES is stored as 0.
            assertEquals("1--N", ServiceLocator.INSTANCE.getStorage().getStringPreference(SharedStorageKeys.PRIVACY_STRING));
            assertEquals(0, ServiceLocator.INSTANCE.getStorage().getIntPreference(SharedStorageKeys.GDPR_APPLIES));
        }
    }

    @Test
    public void blacklistedVendorsLeaveTheIndexesAndTheConfigReachesTheTcString() throws Exception {
        try (ConsentServer server = new ConsentServer(ConsentServer.DATA)) {
            String config = new String(Files.readAllBytes(ConsentServer.DATA.resolve("gformtools/studio.selravan.gformtools/config.json")), StandardCharsets.UTF_8);
            // The served config blacklists vendor 7 and asks for German; the rest is the file from
            // DATA.
            server.put("/gformtools/studio.selravan.gformtools/config.json",
                    config.replace("\"vendorBlacklist\": []", "\"vendorBlacklist\": [7]").replace("\"lang\": \"en\"", "\"lang\": \"de\""));
            // The German translation is served as a copy of the English file, so the language load
            // finds a file.
            server.put("/translations/de.json", Files.readString(ConsentServer.DATA.resolve("translations/en.json")));
            consent.start(server);

            GVL gvl = ServiceLocator.INSTANCE.getTCModel().getGvl();
            // Vendor 7 is gone from the vendor map and from every index: no vendor has feature 2,
            // only vendor 3 has consent purpose 2, and none has it by legitimate interest.
            assertEquals(Set.of("3", "12", "15"), gvl.getVendors().keySet());
            assertTrue(gvl.getVendorsWithFeature(2).isEmpty());
            assertEquals(Set.of("3"), gvl.getVendorsWithConsentPurpose(2).keySet());
            assertTrue(gvl.getVendorsWithLegIntPurpose(2).isEmpty());

            // The stored string carries the config's consent restriction, language and scope.
            ServiceLocator.INSTANCE.getConsentRepository().saveConsent();
            // Decoded with the IAB TCF decoder library, so the stored string is checked
            // independently of the module's own decoder.
            TCString tc = TCString.decode(ServiceLocator.INSTANCE.getStorage().getStringPreference(SharedStorageKeys.TC_STRING));
            assertEquals(1, tc.getPublisherRestrictions().size());
            PublisherRestriction restriction = tc.getPublisherRestrictions().get(0);
            assertEquals(2, restriction.getPurposeId());
            assertEquals(RestrictionType.REQUIRE_CONSENT, restriction.getRestrictionType());
            assertTrue(restriction.getVendorIds().contains(3));
            // The language is stored upper-cased even though the config asked for lowercase de.
            assertEquals("DE", tc.getConsentLanguage());
            assertTrue(tc.isServiceSpecific());
        }
    }

    @Test
    public void anUnreachableBackendIsReportedAsALoadingError() throws Exception {
        // With a data folder that does not exist, the first answer is the LOADING_ERROR error
        // rather than a boolean.
        try (ConsentServer server = new ConsentServer(Paths.get("no-such-folder"))) {
            assertEquals(ChoiceError.LOADING_ERROR, consent.start(server));
        }
    }

    @Test
    public void acceptAllSendsTheDoneLogWithTheStoredConsentToTheServer() throws Exception {
        try (ConsentServer server = new ConsentServer(ConsentServer.DATA)) {
            consent.start(server);
            ServiceLocator.INSTANCE.getTCModel().setAll();
            ServiceLocator.INSTANCE.getConsentRepository().saveConsent();
            // The LiveData reply to accept-all is added to answers, so it becomes the second
            // answer after the load's true.
            UI.INSTANCE.consentAllAcceptation(UIInteractions.ACCEPT_ALL, Regulation.GDPR).observeForever(consent.answers::add);

            assertEquals("{\"ok\":true}", consent.answer(2));
            // posted maps each path to the bodies received there; the done log carries the TC
            // string just saved and the UI session id.
            JSONObject done = new JSONObject(server.posted.get("/log/done").get(0));
            assertEquals(ServiceLocator.INSTANCE.getStorage().getStringPreference(SharedStorageKeys.TC_STRING), done.getString("tcString"));
            assertEquals(UI.INSTANCE.getSessionId(), done.getString("sessionId"));
            // The event log can arrive after the done reply, so the test waits for it before
            // reading.
            ConsentStart.until(() -> server.posted.containsKey("/log/event"));
            JSONObject event = new JSONObject(server.posted.get("/log/event").get(0));
            assertEquals("ACCEPT_ALL=click", event.getString("event"));
            assertEquals(UI.INSTANCE.getSessionId(), event.getString("sessionId"));
        }
    }
}
