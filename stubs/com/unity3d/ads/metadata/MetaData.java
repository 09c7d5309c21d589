/* Stand-in for Unity Ads' MetaData (ad SDKs are not served here): there is no network to tell. */
package com.unity3d.ads.metadata;

import android.content.Context;

public final class MetaData {
    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        // Always true, and nothing is kept.
        return true;
    }

    public void commit() {
    }
}
