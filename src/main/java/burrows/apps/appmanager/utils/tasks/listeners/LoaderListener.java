/*
 * Callback contract shared by AppLoader and BackupLoader; ListLoader calls each method on the UI
 * thread.
 */
package burrows.apps.appmanager.utils.tasks.listeners;

import burrows.apps.appmanager.models.AppInfo;

/**
 * Told on the UI thread by a loader: refresh before the first row, addApp for each row, then
 * onAppsLoaded.
 */
public interface LoaderListener {

    void refresh();

    void addApp(AppInfo appInfo);

    void onAppsLoaded();
}
