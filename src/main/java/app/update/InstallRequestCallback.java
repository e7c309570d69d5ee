/*
 * Completes a pending update-info task from the service's reply bundle, and fails it on a nonzero
 * error code.
 */
package app.update;

import android.os.Bundle;

import core.Logger;
import errors.UpdateException;
import tasks.TaskCompletion;

final class InstallRequestCallback extends UpdateCallback {
    final UpdateService updateManager2;

    private final String packageName;

    InstallRequestCallback(
            UpdateService updateManager,
            TaskCompletion callback,
            String packageName) {
        super(updateManager, new Logger("OnRequestInstallCallback"), callback);

        this.updateManager2 = updateManager;
        this.packageName = packageName;
    }

    @Override
    public final void onRequestInfo(Bundle bundle) {
        // Called first, so the task is released and logged before it is completed, on success and
        // on failure alike.
        super.onRequestInfo(bundle);

        // An error code of 0 means success, and the bundle is then turned into UpdateInfo for the
        // stored package name.
        if (UpdateService.errorCode(bundle) != 0) {
            callback.setException(new UpdateException(UpdateService.errorCode(bundle)));
            return;
        }

        callback.setResult(UpdateService.toUpdateInfo(this.updateManager2, bundle, this.packageName));
    }
}
