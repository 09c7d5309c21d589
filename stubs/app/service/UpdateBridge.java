/* Stand-in for Play Core's connection to the Play Store's update service (the published app-update library keeps it internal): requests run on the main looper. */
package app.service;

import android.os.Handler;
import android.os.Looper;

public final class UpdateBridge {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
