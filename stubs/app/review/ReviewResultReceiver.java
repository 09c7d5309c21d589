/*
 * Stand-in for Play Core's review result receiver (the published review library keeps it
 * internal): the review stand-in never starts the dialog that would send it a result.
 */
package app.review;

import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReviewResultReceiver extends ResultReceiver {
    public ReviewResultReceiver(Handler handler, TaskCompletionSource<Void> source) {
        super(handler);
    }
}
