/* Stand-in for Play Core's holder of the app-update component (the published app-update library keeps it internal). */
package app.update;

public final class UpdateManagerHolder {
    public static UpdateComponent instance;

    private UpdateManagerHolder() {
    }
}
