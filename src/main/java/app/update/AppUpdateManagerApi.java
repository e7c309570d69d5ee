package app.update;

import tasks.PendingTask;

/**
 * Gives access to the update state of the installed app.
 */
public interface AppUpdateManagerApi {
    /**
     * Requests the update info for the app's own package.
     */
    PendingTask<UpdateInfo> getUpdateInfoTask();
}
