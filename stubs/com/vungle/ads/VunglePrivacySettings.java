/* Stand-in for Vungle's privacy settings (ad SDKs are not served here): there is no network to tell. */
package com.vungle.ads;

public final class VunglePrivacySettings {
    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
    }

    public static void setCOPPAStatus(boolean isUserCoppa) {
    }

    public static void setCCPAStatus(boolean optIn) {
    }

    public static void setPublishAndroidId(boolean publish) {
    }
}
