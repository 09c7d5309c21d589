package studio.selravan.gformtools;

import android.app.Application;

import com.applovin.sdk.AppLovinSdk;

import ads.AdsManager;
import app.form.AdsInitListener;

/** The app process: starts the ad SDK, whose listener then starts the consent manager. */
public class MyApplication extends Application {
    public AdsManager consentManager;
    public boolean consentPending;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLovinSdk.getInstance(this).initializeSdk(new AdsInitListener(this));
    }
}
