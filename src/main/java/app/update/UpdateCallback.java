/*
 * Base for callbacks from the remote update service, holding the service, a logger and the task
 * completion it reports to.
 */
package app.update;

import android.os.Bundle;

import core.Logger;
import core.UpdateServiceCallback;
import tasks.TaskCompletion;

/**
 * Releases the pending task and logs each callback received from the update service.
 */
class UpdateCallback extends UpdateServiceCallback {

    /**
     * callback is both the object given to releaseTask and the completion that subclasses resolve.
     */
    final UpdateService updateManager;
    final Logger logger;
    final TaskCompletion callback;

    UpdateCallback(
            UpdateService updateManager,
            Logger logger,
            TaskCompletion callback) {
        this.updateManager = updateManager;
        this.logger = logger;
        this.callback = callback;
    }

    @Override
    public void onRequestInfo(Bundle bundle) {
        // InstallRequestCallback calls this before completing the task, so the release always
        // comes before completion.
        this.updateManager.connection.releaseTask(this.callback);
        this.logger.info("onRequestInfo");
    }

    @Override
    public void onCompleteUpdate(Bundle bundle) {
        this.updateManager.connection.releaseTask(this.callback);
        this.logger.info("onCompleteUpdate");
    }
}
