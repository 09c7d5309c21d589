/* Stand-in for Play Core's AppUpdateInfo (Play Core is not served here). */
package p5;

import android.app.PendingIntent;

public final class a_2 {
    /** updateAvailability: 1 not available, 2 available. */
    public final int a;
    /** Set once the update flow was started with this info. */
    public boolean h;
    private final PendingIntent updateIntent;

    public a_2(int availability, PendingIntent updateIntent) {
        this.a = availability;
        this.updateIntent = updateIntent;
    }

    /** The intent that starts the update flow for the options, or null. */
    public PendingIntent a(m_2 options) {
        return updateIntent;
    }
}
