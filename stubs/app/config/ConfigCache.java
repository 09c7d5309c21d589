/*
 * Stand-in for Firebase Remote Config's ConfigCacheClient (Firebase is not served here): one
 * ConfigContainer (defaults, fetched or activated), kept in memory.
 */
package app.config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import k7.e_2;

public final class ConfigCache {
    private e_2 container;

    /** The stored container, or null. */
    public synchronized e_2 current() {
        return container;
    }

    public Task<e_2> get() {
        return Tasks.forResult(current());
    }

    /** Stores the container (put). */
    public synchronized Task<e_2> e(e_2 newContainer) {
        container = newContainer;
        return Tasks.forResult(newContainer);
    }
}
