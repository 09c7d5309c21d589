/*
 * Stand-in for Firebase Remote Config's ConfigCacheClient (Firebase is not served here): one
 * ConfigContainer (defaults, fetched or activated), kept in memory.
 */
package app.config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigCache {
    private ConfigContainer container;

    /** The stored container, or null. */
    public synchronized ConfigContainer current() {
        return container;
    }

    /**
     * Reads memory only, unlike Firebase's cache client, which falls back to its file on disk.
     */
    public Task<ConfigContainer> get() {
        return Tasks.forResult(current());
    }

    /** Stores the container. */
    public synchronized Task<ConfigContainer> put(ConfigContainer newContainer) {
        container = newContainer;
        return Tasks.forResult(newContainer);
    }
}
