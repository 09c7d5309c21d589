/* Stand-in for the AppLovin MAX SDK's configuration (ad SDKs are not served here): given to the init listener. */
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
