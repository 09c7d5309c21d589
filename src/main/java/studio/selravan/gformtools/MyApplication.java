/*
 * Registers itself for activity lifecycle callbacks before starting the ad SDK, then keeps
 * currentActivity pointing at the resumed activity. consentManager and consentPending are never
 * assigned in this class; onActivityResumed only reads them to decide whether to ask for consent.
 */
package studio.selravan.gformtools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;

import ads.AdsManager;
import app.form.AdsInitListener;

/**
 * The app process: starts the ad SDK, whose listener then starts the consent manager, and keeps the
 * screen in front, where the consent screens open when consent must be asked for.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public AdsManager consentManager;
    public boolean consentPending;
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the SDK starts, so an activity resumed in the meantime is already
        // recorded.
        registerActivityLifecycleCallbacks(this);
        AppLovinSdk.getInstance(this).initializeSdk(new AdsInitListener(this));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        // Nothing here clears consentPending, so while it stays true every resumed activity calls
        // askForConsent again.
        if (consentPending && consentManager != null) {
            consentManager.askForConsent();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only when the paused activity is the one recorded, so a pause of a different
        // activity leaves the current one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
