/* Stand-in for Play Core's install-state listener registry (Play Core is not served here). */
package app.update;

import com.google.android.play.core.install.zza;

import java.util.ArrayList;
import java.util.List;

import r5.b_2;

public final class ListenerRegistry {
    private final List<b_2> listeners = new ArrayList<>();

    public synchronized void register(b_2 listener) {
        listeners.add(listener);
    }

    public synchronized void unregister(b_2 listener) {
        listeners.remove(listener);
    }

    /** Tells every listener the install state (what the Play Store's service sends as an update downloads). */
    public void dispatch(zza state) {
        List<b_2> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (b_2 listener : current) {
            listener.a(state);
        }
    }
}
