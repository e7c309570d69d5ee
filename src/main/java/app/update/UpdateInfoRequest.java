/*
 * Runs one remote update-info call when execute is invoked, and routes the reply to an
 * InstallRequestCallback.
 */
package app.update;

import android.os.RemoteException;

import core.RemoteTask;
import core.RemoteUpdateService;
import tasks.TaskCompletion;

/**
 * Asks the update service for the update info of a package and completes the given callback.
 */
final class UpdateInfoRequest extends RemoteTask {
    final UpdateService updateService;
    final String packageName;
    final TaskCompletion callback;

    UpdateInfoRequest(
            UpdateService updateService,
            TaskCompletion task,
            String packageName,
            TaskCompletion callback) {
        // task goes to RemoteTask, while callback is the completion handed to the reply handler
        // and failed on a RemoteException; the two may be different objects.
        super(task);
        this.updateService = updateService;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    protected final void execute() {
        try {
            RemoteUpdateService service = (RemoteUpdateService) updateService.connection.getService();
            service.requestInfo(
                    UpdateService.callerPackage(updateService),
                    UpdateService.buildRequestBundle(updateService, packageName),
                    new InstallRequestCallback(updateService, callback, packageName));

        } catch (RemoteException e) {
            UpdateService.logger().error(e, "requestUpdateInfo(%s)", packageName);
            // The RemoteException is logged with the package name and wrapped in a
            // RuntimeException on the callback, so the pending task ends in failure.
            callback.setException(new RuntimeException(e));
        }
    }
}
