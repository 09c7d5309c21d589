/*
 * Stand-in for the crash-report service's log (Firebase Crashlytics is not served here): the
 * members the app calls. Log lines go to logcat under the tag "CrashLog".
 */
package app.logging;

import android.util.Log;

import app.crash.CrashReporter;
import app.platform.AppHandle;

public final class Logger {
    private static final Logger INSTANCE = new Logger();

    /** The crash reporter, whose collection settings MainActivity turns on. */
    public final CrashReporter core = new CrashReporter(AppHandle.getInstance());

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static Logger get() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d("CrashLog", message);
    }
}
