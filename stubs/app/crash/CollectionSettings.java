/*
 * Stand-in for Crashlytics' DataCollectionArbiter (Firebase Crashlytics is not served here):
 * whether crash reports are collected, from the stored preference, else the manifest's
 * meta-data, else on; enabledTask is resolved while collection is on.
 */
package app.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.platform.AppHandle;

public final class CollectionSettings {
    static final String KEY = "firebase_crashlytics_collection_enabled";

    public final AppHandle app;
    public final SharedPreferences prefs;
    public final Object lock = new Object();
    public boolean fromManifest;
    public Boolean explicitlyEnabled;
    public boolean taskResolved;
    public TaskCompletionSource<Void> enabledTask = new TaskCompletionSource<>();

    public CollectionSettings(AppHandle app) {
        this.app = app;
        this.prefs = app.applicationContext.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        if (prefs.contains(KEY)) {
            explicitlyEnabled = prefs.getBoolean(KEY, true);
        } else {
            explicitlyEnabled = readFromManifest(app.applicationContext);
            fromManifest = explicitlyEnabled != null;
        }
        synchronized (lock) {
            if (isEnabled()) {
                enabledTask.trySetResult(null);
                taskResolved = true;
            }
        }
    }

    /** The manifest's meta-data value, or null when it has none. */
    public Boolean readFromManifest(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null && metaData.containsKey(KEY) ? metaData.getBoolean(KEY) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public synchronized boolean isEnabled() {
        // Null counts as on here; Firebase's arbiter then falls back to the app-wide
        // data-collection default.
        return explicitlyEnabled == null || explicitlyEnabled;
    }
}
