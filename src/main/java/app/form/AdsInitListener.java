/*
 * Runs when the AppLovin SDK finishes initialising. It builds the application's AdsManager, copies
 * the application's pending-consent flag onto it, then calls init(). After that it applies fixed
 * privacy settings to the Facebook, Vungle and Unity ad SDKs.
 */
package app.form;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.ads.VunglePrivacySettings;

import ads.AdsManager;
import studio.selravan.gformtools.MyApplication;

public final class AdsInitListener implements AppLovinSdk.SdkInitializationListener {
    public final MyApplication application;

    public AdsInitListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        MyApplication application = this.application;
        application.consentManager = new AdsManager(application);
        // The flag is set before init() is called, so it is already in place during that call.
        application.consentManager.consentPending = application.consentPending;
        application.consentManager.init();
        // Requests limited data use from the Facebook SDK; the two numbers are passed to the SDK
        // unchanged.
        AdSettings.setDataProcessingOptions(new String[]{"LDU"}, 1, 1000);
        VunglePrivacySettings.setGDPRStatus(false, "1.0.0");
        VunglePrivacySettings.setCOPPAStatus(false);
        VunglePrivacySettings.setCCPAStatus(false);
        VunglePrivacySettings.setPublishAndroidId(false);
        // Unity applies these consent keys only once commit() runs.
        MetaData gdprMetaData = new MetaData(application);
        gdprMetaData.set("gdpr.consent", false);
        gdprMetaData.set("privacy.consent", false);
        gdprMetaData.commit();
    }
}
