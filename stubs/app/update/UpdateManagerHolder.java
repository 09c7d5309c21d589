/* Stand-in for Play Core's holder of the app-update component (Play Core is not served here). */
package app.update;

import androidx.appcompat.widget.m4_2;

public final class UpdateManagerHolder {
    public static m4_2 instance;

    private UpdateManagerHolder() {
    }
}
