/*
 * Stand-in for Play Core's logger (the published libraries keep it internal): formatted lines to
 * logcat under "PlayCore".
 */
package app.logging;

import android.util.Log;

import java.util.Locale;

public final class PlayCoreLogger {
    /** The line prefix. */
    public final String prefix;

    public PlayCoreLogger(String prefix) {
        this.prefix = prefix;
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(prefix, format, args));
        }
    }

    public static String format(String prefix, String format, Object[] args) {
        String message = args.length > 0 ? String.format(Locale.US, format, args) : format;
        return prefix + " : " + message;
    }
}
