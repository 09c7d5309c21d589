/* Stand-in for Play Core app-update's module (Play Core is not served here): the context the update manager is made with. */
package app.module;

import android.content.Context;

public final class UpdateContext {
    public final Context context;
    public final int kind;

    public UpdateContext(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
