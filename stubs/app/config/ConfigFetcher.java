/*
 * Stand-in for Firebase Remote Config's ConfigFetchHandler (Firebase is not served here). There is
 * no Firebase backend and no network: a fetch serves the defaults as the fetched template, and a
 * fetched template younger than the minimum fetch interval is kept.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import app.executor.DirectExecutor;

public final class ConfigFetcher {
    /** 12 hours, in seconds. */
    public static final long DEFAULT_FETCH_INTERVAL = 43200L;

    /** Stand-in for ConfigMetadataClient: the fetch settings file. */
    public static final class Settings {
        public final SharedPreferences prefs;

        Settings(Context context) {
            prefs = context.getSharedPreferences("frc_settings", Context.MODE_PRIVATE);
        }
    }

    public final Settings settings;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final ConfigCache fetchedConfigs;
    /** Runs the fetch; the stand-in runs it on the calling thread. */
    public final Executor executor = DirectExecutor.INSTANCE;
    private final ConfigCache defaultConfigs;

    public ConfigFetcher(Context context, ConfigCache fetchedConfigs, ConfigCache defaultConfigs) {
        this.settings = new Settings(context);
        this.fetchedConfigs = fetchedConfigs;
        this.defaultConfigs = defaultConfigs;
    }

    /** Fetches unless the stored fetched template is younger than the interval (in seconds). */
    public Task<ConfigContainer> fetchIfCacheExpired(Task<ConfigContainer> cachedTask, long minimumFetchInterval, Map<String, String> headers) {
        long now = System.currentTimeMillis();
        ConfigContainer cached = cachedTask.isSuccessful() ? cachedTask.getResult() : null;
        if (cached != null && now < cached.fetchTime.getTime() + minimumFetchInterval * 1000L) {
            return Tasks.forResult(cached);
        }
        ConfigContainer defaults = defaultConfigs.current();
        JSONObject served = defaults == null ? new JSONObject() : defaults.configs;
        try {
            return fetchedConfigs.put(new ConfigContainer(served, new Date(now), new JSONArray(), new JSONObject(), 0L, new JSONArray()));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }
}
