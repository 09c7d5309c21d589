/*
 * Handles AppLovin MAX banner callbacks for MainActivity and logs clicks, expansion, collapse and
 * failures under the AppLovinBanner tag. When a load succeeds and pendingFlag is still false, it
 * moves the activity's adView into bannerFooter and then sets pendingFlag. It shares that flag
 * with the activity, so any later load only logs.
 */
package app.form;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import studio.selravan.gformtools.MainActivity;

public final class AdBannerListener implements MaxAdViewAdListener {
    public final MainActivity activity;

    public AdBannerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
        Log.i("AppLovinBanner", "onAdClicked");
    }

    @Override
    public final void onAdCollapsed(MaxAd maxAd) {
        Log.i("AppLovinBanner", "onAdCollapsed");
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        Log.i("AppLovinBanner", "onAdDisplayFailed error:" + maxError.toString());
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public final void onAdExpanded(MaxAd maxAd) {
        Log.i("AppLovinBanner", "onAdExpanded");
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError maxError) {
        Log.i("AppLovinBanner", "onAdLoadFailed error:" + maxError.toString());
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        MainActivity mainActivity = this.activity;
        Log.i("AppLovinBanner", "onAdLoaded");
        // pendingFlag turns true once the banner has been placed, so later successful loads return
        // here and leave the footer as it is.
        if (mainActivity.pendingFlag) {
            return;
        }
        // The footer is cleared first, so adView ends up as its only child.
        mainActivity.bannerFooter.removeAllViews();
        mainActivity.bannerFooter.addView(mainActivity.adView);
        mainActivity.pendingFlag = true;
    }
}
