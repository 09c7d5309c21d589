/* Stand-in for Play Core's provider of the AppUpdateManager (the published app-update library keeps it internal): made once, on first get(). */
package app.service;

import app.module.UpdateContext;
import app.update.UpdateManager;

public final class ServiceProvider {
    private final UpdateContext updateContext;
    private UpdateManager manager;

    public ServiceProvider(UpdateContext updateContext) {
        this.updateContext = updateContext;
    }

    public synchronized UpdateManager get() {
        if (manager == null) {
            manager = new UpdateManager(updateContext.context);
        }
        return manager;
    }
}
