/*
 * Loads the selector JSON once, when the object is built, from RemoteConfigLoader, and keeps it in
 * a final field for the object's whole life.
 */
package app.core;

import android.app.Activity;

import org.json.JSONObject;

/**
 * The CSS selectors the form parser uses: the downloaded config.json when there is one, else the
 * bundled default.json, as RemoteConfigLoader reads them.
 */
public final class FormEventHandler {
    public final JSONObject selectors;

    public FormEventHandler(Activity activity) {
        selectors = new RemoteConfigLoader(activity).config;
    }
}
