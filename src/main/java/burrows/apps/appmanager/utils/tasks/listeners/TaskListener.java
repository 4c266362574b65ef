/*
 * Progress dialog callbacks that BackupTask drives: show, retitle for each app, then dismiss.
 */
package burrows.apps.appmanager.utils.tasks.listeners;

/**
 * Told on the UI thread by a BackupTask: before the first copy, at each app, and at the end.
 */
public interface TaskListener {

    void showProgressDialog();

    void updateProgressMessage(String message);

    void dismissProgressDialog();
}
