/* Stand-in for Meta Audience Network's AdSettings (ad SDKs are not served here): there is no network to tell. */
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
    }
}
