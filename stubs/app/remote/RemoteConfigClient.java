/*
 * Stand-in for FirebaseRemoteConfig (Firebase is not served here): defaults, the fetched and the
 * activated values, and getString. Values are read from the activated template, else the defaults.
 */
package app.remote;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

import app.config.ConfigCache;
import app.config.ConfigContainer;
import app.config.ConfigFetcher;
import app.executor.DirectExecutor;

public final class RemoteConfigClient {
    public final Context context;
    public final ConfigCache defaults;
    public final ConfigFetcher fetcher;
    /** Runs activation; the stand-in runs it on the calling thread. */
    public final Executor executor = DirectExecutor.INSTANCE;
    private final ConfigCache activated;

    public RemoteConfigClient(Context context) {
        this.context = context;
        defaults = new ConfigCache();
        activated = new ConfigCache();
        fetcher = new ConfigFetcher(context, new ConfigCache(), defaults);
    }

    /** Makes the fetched template the active one when it is newer; the task tells whether it did. */
    public Task<Boolean> activate() {
        ConfigContainer fetched = fetcher.fetchedConfigs.current();
        ConfigContainer active = activated.current();
        if (fetched == null || (active != null && !fetched.fetchTime.after(active.fetchTime))) {
            return Tasks.forResult(false);
        }
        // Only the values are activated; FirebaseRemoteConfig also updates A/B Testing experiments
        // from the activated template.
        activated.put(fetched);
        return Tasks.forResult(true);
    }

    /** The value for key: the active one, else the default, else "". */
    public String getString(String key) {
        for (ConfigContainer container : new ConfigContainer[]{activated.current(), defaults.current()}) {
            if (container != null && container.configs.has(key)) {
                return container.configs.optString(key);
            }
        }
        return "";
    }
}
