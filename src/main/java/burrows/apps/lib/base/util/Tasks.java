/*
 * Checks whether an AsyncTask slot may take a new task.
 */
package burrows.apps.lib.base.util;

import android.os.AsyncTask;

public final class Tasks {

    private Tasks() {
    }

    /**
     * True when there is no task or it is not running: a task created and not yet started is idle,
     * so it may be replaced by a new one.
     */
    public static boolean isIdle(AsyncTask<?, ?, ?> task) {
        // A finished task counts as idle too, since only RUNNING blocks.
        return task == null || task.getStatus() != AsyncTask.Status.RUNNING;
    }
}
