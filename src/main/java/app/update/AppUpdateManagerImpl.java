/*
 * Answers update-info requests for the running app by delegating to the update service.
 */
package app.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import tasks.PendingTask;

final class AppUpdateManagerImpl implements AppUpdateManagerApi {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UpdateService updateService;
    private final InstallStateRegistry installStateProvider;
    private final Context context;


    AppUpdateManagerImpl(
            UpdateService updateService,
            InstallStateRegistry installStateProvider,
            Context context) {
        this.updateService = updateService;
        this.installStateProvider = installStateProvider;
        this.context = context;
    }

    @Override
    public final PendingTask<UpdateInfo> getUpdateInfoTask() {
        // The package name comes from the stored context, so every call asks about this app and
        // not another package.
        return this.updateService.requestUpdateInfo(this.context.getPackageName());
    }
}
