/*
 * Builds a new AppUpdateManagerImpl on each get, from the update service, install state registry
 * and context providers.
 */
package app.update;

import android.content.Context;

import core.InstanceProvider;

public final class ManagerFactory implements InstanceProvider {
    private final InstanceProvider serviceProvider;
    private final InstanceProvider installerProvider;
    private final InstanceProvider contextProvider;

    public ManagerFactory(InstanceProvider serviceProvider, InstanceProvider installerProvider, InstanceProvider contextProvider) {
        this.serviceProvider = serviceProvider;
        this.installerProvider = installerProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Object updateService = this.serviceProvider.get();
        InstallStateRegistry installStateProvider = (InstallStateRegistry) this.installerProvider.get();
        // The context provider must be a ContextProvider, since getContext is called on it
        // directly instead of get; any other InstanceProvider causes a ClassCastException.
        Context context = ((ContextProvider) this.contextProvider).getContext();

        return new AppUpdateManagerImpl((UpdateService) updateService, installStateProvider, context);
    }
}
