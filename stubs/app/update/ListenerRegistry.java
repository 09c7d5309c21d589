/* Stand-in for Play Core's install-state listener registry (the published app-update library keeps it internal). */
package app.update;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    public synchronized void register(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregister(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener the install state (what the Play Store's service sends as an update downloads). */
    public void dispatch(InstallState state) {
        List<InstallStateUpdatedListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (InstallStateUpdatedListener listener : current) {
            listener.onStateUpdate(state);
        }
    }
}
