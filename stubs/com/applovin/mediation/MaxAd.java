/* Stand-in for the AppLovin MAX SDK's MaxAd (ad SDKs are not served here): the loaded ad. */
package com.applovin.mediation;

public final class MaxAd {
    public final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
