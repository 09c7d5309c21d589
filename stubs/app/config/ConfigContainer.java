/*
 * Stand-in for Firebase Remote Config's ConfigContainer (Firebase is not served here): one set of
 * config values with its fetch time.
 */
package app.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public final class ConfigContainer {
    /** The fetch time given to defaults. */
    public static final Date DEFAULTS_FETCH_TIME = new Date(0L);

    public final JSONObject configs;
    public final Date fetchTime;

    /**
     * Keeps only configs and fetchTime; Firebase's container stores the other arguments as well.
     */
    public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalizationMetadata,
               long templateVersion, JSONArray rolloutMetadata) throws JSONException {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }
}
