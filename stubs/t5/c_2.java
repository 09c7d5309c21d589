/* Stand-in for Play Core's review result receiver (Play Core is not served here): the review stand-in never starts the dialog that would send it a result. */
package t5;

import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class c_2 extends ResultReceiver {
    public c_2(Handler handler, TaskCompletionSource<Void> source) {
        super(handler);
    }
}
