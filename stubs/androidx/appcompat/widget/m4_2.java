/*
 * Stand-in for Play Core app-update's component (Play Core is not served here; the obfuscated
 * build filed it under this name): g provides the one AppUpdateManager.
 */
package androidx.appcompat.widget;

import app.module.UpdateContext;
import app.service.ServiceProvider;

public final class m4_2 {
    public final Object g;

    public m4_2(UpdateContext updateContext) {
        this.g = new ServiceProvider(updateContext);
    }
}
