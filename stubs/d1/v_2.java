/* Stand-in for Play Core's logger (Play Core is not served here): formatted lines to logcat under "PlayCore". */
package d1;

import android.util.Log;

import java.util.Locale;

public final class v_2 {
    /** The line prefix. */
    public final String c;

    public v_2(String prefix) {
        this.c = prefix;
    }

    /** Logs at info level. */
    public void c(String format, Object... args) {
        info(format, args);
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", d(c, format, args));
        }
    }

    public static String d(String prefix, String format, Object[] args) {
        String message = args.length > 0 ? String.format(Locale.US, format, args) : format;
        return prefix + " : " + message;
    }
}
