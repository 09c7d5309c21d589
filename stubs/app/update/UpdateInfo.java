/*
 * Stand-in for Play Core's AppUpdateInfo as the app reads it (the published app-update library
 * keeps the flow's intent and the started flag internal).
 */
package app.update;

import android.app.PendingIntent;

import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class UpdateInfo {
    /** An UpdateAvailability value. */
    public final int updateAvailability;
    /** Set once the update flow was started with this info. */
    public boolean flowStarted;
    private final PendingIntent updateIntent;

    public UpdateInfo(int updateAvailability, PendingIntent updateIntent) {
        this.updateAvailability = updateAvailability;
        this.updateIntent = updateIntent;
    }

    /** The intent that starts the update flow for the options, or null. */
    public PendingIntent updateIntent(AppUpdateOptions options) {
        // The options are ignored and one intent comes for any update type, while Play Core's
        // AppUpdateInfo checks the type is allowed.
        return updateIntent;
    }
}
