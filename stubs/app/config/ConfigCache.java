/*
 * Stand-in for Firebase Remote Config's ConfigCacheClient (Firebase is not served here): one
 * ConfigContainer (defaults, fetched or activated), kept in memory and in a SharedPreferences file.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;

import k7.e_2;

public final class ConfigCache {
    private final SharedPreferences file;
    private e_2 container;

    public ConfigCache(Context context, String name) {
        file = context.getSharedPreferences("frc_" + name, Context.MODE_PRIVATE);
        String json = file.getString("container", null);
        if (json != null) {
            try {
                container = e_2.fromJson(json);
            } catch (JSONException e) {
                file.edit().clear().apply();
            }
        }
    }

    /** The stored container, or null. */
    public synchronized e_2 current() {
        return container;
    }

    public Task<e_2> get() {
        return Tasks.forResult(current());
    }

    /** Stores the container (put). */
    public Task<e_2> e(e_2 newContainer) {
        synchronized (this) {
            container = newContainer;
        }
        file.edit().putString("container", newContainer.toJson()).apply();
        return Tasks.forResult(newContainer);
    }
}
