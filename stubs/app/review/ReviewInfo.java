/*
 * Stand-in for Play Core's ReviewInfo as the app reads it (the published review library keeps its
 * fields internal). There is no review dialog here: noOp is set, so launching the flow completes
 * at once.
 */
package app.review;

import android.app.PendingIntent;

public final class ReviewInfo {
    /** The review dialog's intent. */
    public final PendingIntent confirmationIntent;
    /** Whether launching the flow does nothing. */
    public final boolean noOp;

    public ReviewInfo(PendingIntent confirmationIntent, boolean noOp) {
        this.confirmationIntent = confirmationIntent;
        this.noOp = noOp;
    }
}
