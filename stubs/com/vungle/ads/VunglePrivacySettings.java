/* Stand-in for Vungle's privacy settings (ad SDKs are not served here): keeps the flags. */
package com.vungle.ads;

public final class VunglePrivacySettings {
    private static Boolean gdprConsent;
    private static String gdprMessageVersion;
    private static Boolean coppa;
    private static Boolean ccpa;
    private static boolean publishAndroidId = true;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprConsent = optIn;
        gdprMessageVersion = consentMessageVersion;
    }

    public static void setCOPPAStatus(boolean isUserCoppa) {
        coppa = isUserCoppa;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpa = optIn;
    }

    public static void setPublishAndroidId(boolean publish) {
        publishAndroidId = publish;
    }
}
