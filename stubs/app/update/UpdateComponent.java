/*
 * Stand-in for Play Core's app-update component (the published app-update library keeps it
 * internal): it provides the one UpdateManager.
 */
package app.update;

import app.module.UpdateContext;
import app.service.ServiceProvider;

public final class UpdateComponent {
    public final ServiceProvider managerProvider;

    public UpdateComponent(UpdateContext updateContext) {
        this.managerProvider = new ServiceProvider(updateContext);
    }
}
