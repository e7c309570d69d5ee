/*
 * Creates an UpdateService from the app context and the asset-pack storage on each get.
 */
package app.update;

import android.content.Context;

import core.InstanceProvider;

public final class UpdateManagerProvider implements InstanceProvider {
    private final InstanceProvider contextProvider;
    private final InstanceProvider storageProvider;

    public UpdateManagerProvider(InstanceProvider contextProvider, InstanceProvider storageProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        Context context = ((ContextProvider) this.contextProvider).getContext();
        // In AppUpdateComponent the storage provider is wrapped by CachingProvider.of, so this get
        // goes through that wrapper.
        Object storage = this.storageProvider.get();

        return new UpdateService(context, (AssetPackStorage) storage);
    }
}
