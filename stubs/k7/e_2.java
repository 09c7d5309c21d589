/*
 * Stand-in for Firebase Remote Config's ConfigContainer (Firebase is not served here): one set of
 * config values with its fetch time.
 */
package k7;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public final class e_2 {
    /** The fetch time given to defaults. */
    public static final Date h = new Date(0L);

    public final JSONObject configs;
    public final Date fetchTime;

    public e_2(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalizationMetadata,
               long templateVersion, JSONArray rolloutMetadata) throws JSONException {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }
}
