package com.inmobi.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.inmobi.cmp.core.model.gvl.GVL;
import com.inmobi.cmp.data.storage.SharedStorageKeys;
import com.inmobi.cmp.di.ServiceLocator;
import com.inmobi.cmp.model.ChoiceError;

import consentserver.ConsentServer;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void appStartAsksForConsentInTheEuUntilConsentIsStored() throws Exception {
        try (ConsentServer server = new ConsentServer(ConsentServer.DATA)) {
            ChoiceCmp.setServerUrl(server.url());
            GVL.Companion.setBaseUrl(server.url());
            // The ad SDK reports ready: AdsManager.init() starts the module.
            ShadowLooper.idleMainLooper();
            ChoiceCmp.setCallback(callback);

            assertEquals(true, answer(1));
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
}
