/*
 * Stand-in for CrashlyticsCore (Firebase Crashlytics is not served here): the collection settings
 * MainActivity turns on.
 */
package app.crash;

import app.platform.AppHandle;

public final class CrashReporter {
    public final CollectionSettings collectionSettings;

    public CrashReporter(AppHandle app) {
        // Holds only the collection settings; CrashlyticsCore also records and uploads reports.
        this.collectionSettings = new CollectionSettings(app);
    }
}
