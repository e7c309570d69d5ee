/*
 * Builds the update-manager object graph from a context module and hands out the manager API
 * object.
 */
package app.update;

import core.CachingProvider;
import core.InstanceProvider;

public final class AppUpdateComponent {

    private final AppUpdateComponent self = this;

    private final InstanceProvider contextProvider;
    private final InstanceProvider storageProvider;
    private final InstanceProvider managerProvider;
    private final InstanceProvider requesterProvider;
    private final InstanceProvider installerProvider;
    private final InstanceProvider taskProvider;

    /**
     * Providers are created in dependency order: context, storage, update service, install state
     * registry, manager factory, then the API provider. Each one therefore receives fields that
     * are already assigned. The installerProvider field holds the manager factory.
     */
    AppUpdateComponent(ContextModule module) {
        this.contextProvider = new ContextProvider(module);
        this.storageProvider = CachingProvider.of(new StorageProvider(this.contextProvider));
        this.managerProvider = CachingProvider.of(new UpdateManagerProvider(this.contextProvider, this.storageProvider));
        this.requesterProvider = CachingProvider.of(new InstallStateRegistryProvider(this.contextProvider));
        this.installerProvider = CachingProvider.of(new ManagerFactory(this.managerProvider, this.requesterProvider, this.contextProvider));
        this.taskProvider = CachingProvider.of(new ManagerApiProvider(this.installerProvider));
    }

    public final AppUpdateManagerApi getManager() {
        return (AppUpdateManagerApi) this.taskProvider.get();
    }
}
