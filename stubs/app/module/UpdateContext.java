/* Stand-in for Play Core app-update's module (the published app-update library keeps it internal): the context the update manager is made with. */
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
