/*
 * Posts work to the main thread, because it is built on the main looper, and holds the screen it
 * serves.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A main-thread handler bound to the pre-fill screen. */
public final class ActivityHandler extends Handler {
    public final Activity activity;

    public ActivityHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
