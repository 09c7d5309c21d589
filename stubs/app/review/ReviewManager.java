/*
 * Stand-in for Play Core's ReviewManager as the app calls it (the published review library keeps
 * these members internal): its review service and the handler results arrive on.
 */
package app.review;

import android.os.Handler;
import android.os.Looper;

public final class ReviewManager {
    public final ReviewService service;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewManager(ReviewService service) {
        this.service = service;
    }
}
