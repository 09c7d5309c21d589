/*
 * Stand-in for Play Core's in-app review service (the published review library keeps it internal,
 * and there is no Play Store here): always connected.
 */
package app.review;

import android.content.Context;

import app.logging.PlayCoreLogger;

public final class ReviewService {
    public static final PlayCoreLogger logger = new PlayCoreLogger("ReviewService");

    /** The connection to the Play Store's review service; never null here. */
    public final ReviewConnection connection = new ReviewConnection();
    /** The package asking for a review. */
    public final String packageName;

    public ReviewService(Context context) {
        this.packageName = context.getPackageName();
    }
}
