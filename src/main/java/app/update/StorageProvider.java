/*
 * Creates a new AssetPackStorage for the provider's context on every get; the provider must be a
 * ContextProvider.
 */
package app.update;

import core.InstanceProvider;

public final class StorageProvider implements InstanceProvider {
    private final InstanceProvider contextProvider;

    public StorageProvider(InstanceProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new AssetPackStorage(((ContextProvider) this.contextProvider).getContext());
    }
}
