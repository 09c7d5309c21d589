/* Stand-in for Meta Audience Network's AdSettings (ad SDKs are not served here): keeps the data-processing options. */
package com.facebook.ads;

public final class AdSettings {
    private static String[] dataProcessingOptions;
    private static int country;
    private static int state;

    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        AdSettings.dataProcessingOptions = options;
        AdSettings.country = country;
        AdSettings.state = state;
    }
}
