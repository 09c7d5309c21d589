/*
 * Stand-in for Play Core's update-service calls (the published app-update library keeps them
 * internal): a request for the update info, a request to complete the update (kind 1), and the
 * call that runs one of them once connected to the service (kind 2).
 */
package app.update;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.service.UpdateBridge;

public final class UpdateRequest implements Runnable {
    private final int kind;
    private final UpdateSession session;
    private final TaskCompletionSource source;
    private final String packageName;
    private final UpdateRequest inner;

    /** Requests the update info for packageName. */
    public UpdateRequest(UpdateSession session, TaskCompletionSource source, String packageName, TaskCompletionSource result) {
        this(0, session, result, packageName, null);
    }

    /** Kind 1: completes the update of packageName. */
    public UpdateRequest(UpdateSession session, TaskCompletionSource source, TaskCompletionSource result, String packageName, int kind) {
        this(kind, session, result, packageName, null);
    }

    /** Kind 2: runs inner once the bridge is connected. */
    public UpdateRequest(UpdateBridge bridge, TaskCompletionSource source, TaskCompletionSource result, UpdateRequest inner, int kind) {
        this(kind, null, result, null, inner);
    }

    private UpdateRequest(int kind, UpdateSession session, TaskCompletionSource source, String packageName, UpdateRequest inner) {
        this.kind = kind;
        this.session = session;
        this.source = source;
        this.packageName = packageName;
        this.inner = inner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 0:
                source.trySetResult(session.requestUpdateInfo(packageName));
                break;
            case 1:
                session.completeUpdate(packageName);
                source.trySetResult(null);
                break;
            default:
                inner.run();
                break;
        }
    }
}
