/*
 * Stand-in for the AppLovin MAX SDK (ad SDKs are not served here): no network; the SDK counts as
 * initialised once initializeSdk was called, and the listener hears it on the main thread.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private final Context applicationContext;
    private volatile boolean initialized;

    private AppLovinSdk(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** The SDK of the application the context belongs to. */
    public static synchronized AppLovinSdk getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new AppLovinSdk(applicationContext);
        }
        return instance;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        // isInitialized is true at once, before the listener runs; the SDK sets it only when
        // initialisation has finished.
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
