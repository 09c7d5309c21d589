/* Stand-in for Play Core's AppUpdateManager (the published app-update library keeps it internal): its context, service and install-state listeners. */
package app.update;

import android.content.Context;

public final class UpdateManager {
    public final Context context;
    public final UpdateSession session;
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public UpdateManager(Context context) {
        this.context = context;
        this.session = new UpdateSession(context, listenerRegistry);
    }
}
