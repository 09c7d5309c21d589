package com.inmobi.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChoiceCmpTest {
    private final List<Object> answers = new ArrayList<>();

    private final ChoiceCmpCallback callback = new ChoiceCmpCallback() {
        @Override
        public void onCmpError(ChoiceError error) {
            answers.add(error);
        }

        @Override
        public void onCmpLoaded(boolean shouldShowCmp) {
            answers.add(shouldShowCmp);
        }
    };

    /** Runs the main thread until the module has answered `count` times; returns the last answer. */
    private Object answer(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && answers.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(count, answers.size());
        return answers.get(count - 1);
    }

    /**
     * The app's start against the server: the ad SDK reports ready and AdsManager.init() starts the
     * module (with the app's own callback). The main thread runs a task at a time until then, so that a quick
     * error cannot be posted and run before the callback is set.
     */
    private Object start(ConsentServer server) throws InterruptedException {
        ChoiceCmp.setServerUrl(server.url());
        GVL.Companion.setBaseUrl(server.url());
        ChoiceCmp.setCallback(callback);
        for (int i = 0; i < 100 && ChoiceCmp.getCallback() == callback; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        ChoiceCmp.setCallback(callback);
        return answer(1);
    }

    @Test
    public void appStartAsksForConsentInTheEuUntilConsentIsStored() throws Exception {
        try (ConsentServer server = new ConsentServer(ConsentServer.DATA)) {
            assertEquals(true, start(server));
            assertEquals("GForm Tools", ChoiceCmp.getPortalConfig().getCoreConfig().getPublisherName());
            assertEquals(48, ServiceLocator.INSTANCE.getTCModel().getVendorListVersion());
            assertEquals("1---", ServiceLocator.INSTANCE.getStorage().getStringPreference(SharedStorageKeys.PRIVACY_STRING));
            assertEquals(1, ServiceLocator.INSTANCE.getStorage().getIntPreference(SharedStorageKeys.GDPR_APPLIES));

            // Accept all, then the app goes to the background and comes back.
            ServiceLocator.INSTANCE.getTCModel().setAll();
            ServiceLocator.INSTANCE.getConsentRepository().saveConsent();
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
            activity.pause().stop();
            activity.start();

            assertEquals(false, answer(2));
            assertTrue(ServiceLocator.INSTANCE.getTCModel().getVendorConsents().get(3));
        }
    }

    @Test
    public void inTheUsNoGdprConsentIsAskedAndTheUsPrivacyStringTakesTheLspaFlag() throws Exception {
        try (ConsentServer server = new ConsentServer(ConsentServer.DATA)) {
            server.put("/geoip", "{\"country\": \"USA\", \"region\": \"CA\", \"city\": \"Fresno\"}");
            assertEquals(false, start(server));
            assertEquals("1--N", ServiceLocator.INSTANCE.getStorage().getStringPreference(SharedStorageKeys.PRIVACY_STRING));
            assertEquals(0, ServiceLocator.INSTANCE.getStorage().getIntPreference(SharedStorageKeys.GDPR_APPLIES));
        }
    }

    @Test
    public void blacklistedVendorsLeaveTheIndexesAndRestrictedPurposesMoveToConsent() throws Exception {
        try (ConsentServer server = new ConsentServer(ConsentServer.DATA)) {
            String config = new String(Files.readAllBytes(ConsentServer.DATA.resolve("gformtools/studio.selravan.gformtools/config.json")), StandardCharsets.UTF_8);
            server.put("/gformtools/studio.selravan.gformtools/config.json", config.replace("\"vendorBlacklist\": []", "\"vendorBlacklist\": [7]"));
            start(server);

            GVL gvl = ServiceLocator.INSTANCE.getTCModel().getGvl();
            assertEquals(Set.of("3", "12", "15"), gvl.getVendors().keySet());
            assertTrue(gvl.getVendorsWithFeature(2).isEmpty());
            assertEquals(Set.of("3"), gvl.getVendorsWithConsentPurpose(2).keySet());
            assertTrue(gvl.getVendorsWithLegIntPurpose(2).isEmpty());
        }
    }

    @Test
    public void anUnreachableBackendIsReportedAsALoadingError() throws Exception {
        try (ConsentServer server = new ConsentServer(Paths.get("no-such-folder"))) {
            assertEquals(ChoiceError.LOADING_ERROR, start(server));
        }
    }

    @Test
    public void acceptAllSendsTheDoneLogWithTheStoredConsent() throws Exception {
        try (ConsentServer server = new ConsentServer(ConsentServer.DATA)) {
            start(server);
            ServiceLocator.INSTANCE.getTCModel().setAll();
            ServiceLocator.INSTANCE.getConsentRepository().saveConsent();
            UI.INSTANCE.consentAllAcceptation(UIInteractions.ACCEPT_ALL, Regulation.GDPR).observeForever(answers::add);

            String tcString = ServiceLocator.INSTANCE.getStorage().getStringPreference(SharedStorageKeys.TC_STRING);
            assertTrue(((String) answer(2)).startsWith("done GDPR consent=true tc=" + tcString + " "));
            assertTrue(ServiceLocator.INSTANCE.getTrackingModule().getLogs().contains("event ACCEPT_ALL=click"));
        }
    }
}
