/*
 * Building an instance stores the default preferences of the application context in two static
 * fields, and the static writers use those fields. Calling putBoolean or putInt before any
 * instance exists therefore meets a null prefs. Writes use apply, so they update memory at once
 * and reach disk in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings: the default shared preferences file, which LocaleActivity and the Settings
 * screen use too. Constructing it (done by every screen before use) sets the static handles.
 */
public final class Preferences {
    public static SharedPreferences prefs;
    /** The same file as {@link #prefs}, under the name some callers use. */
    public static SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        sharedPreferences = prefs;
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Note the argument order: value first, then key, unlike putBoolean.
     */
    public static void putInt(int value, String key) {
        prefs.edit().putInt(key, value).apply();
    }
}
