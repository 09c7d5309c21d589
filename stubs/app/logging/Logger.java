/*
 * Stand-in for the crash-report service's log (Firebase Crashlytics is not served here): the
 * members the app calls. Log lines go to logcat under the tag "CrashLog" and are kept in memory
 * as the breadcrumbs a crash report would carry.
 */
package app.logging;

import android.util.Log;

import app.crash.CrashReporter;
import app.platform.AppHandle;

import java.util.ArrayList;
import java.util.List;

public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public final List<String> breadcrumbs = new ArrayList<>();
    /** The crash reporter, whose collection settings MainActivity turns on. */
    public final CrashReporter core = new CrashReporter(AppHandle.getInstance());

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static Logger get() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        breadcrumbs.add(message);
        Log.d("CrashLog", message);
    }
}
