/*
 * Background copier for the Apps tab's backups. onPreExecute takes the adapter's selection and
 * opens the progress dialog. doInBackground then copies either the three given arguments or every
 * selected row, and each copy first publishes the app name as the dialog message. onPostExecute
 * closes the dialog. The backup folder is fixed at construction, and each task instance runs once,
 * as with any AsyncTask.
 */
package burrows.apps.appmanager.utils.tasks;

import android.os.AsyncTask;
import android.util.Log;

import burrows.apps.appmanager.adapter.AppAdapter;
import burrows.apps.appmanager.models.AppInfo;
import burrows.apps.appmanager.utils.tasks.listeners.TaskListener;
import burrows.apps.lib.base.analytics.Logger;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies APKs into the backup folder as "name_version.apk". execute(apkPath, name, version) copies
 * that one APK; execute() with no arguments copies each app selected in the adapter.
 */
public final class BackupTask extends AsyncTask<String, String, Void> {

    /**
     * Shared with BackupLoader, which strips it off to recover the row name.
     */
    static final String EXTENSION = ".apk";

    private final TaskListener listener;
    private final AppAdapter appAdapter;
    private final String backupDir;
    /**
     * Replaced in onPreExecute even for a single-APK run, where it goes unused; the background
     * loop only reads this list and never touches the adapter.
     */
    private List<AppInfo> selected = new ArrayList<AppInfo>();

    public BackupTask(TaskListener listener, AppAdapter appAdapter, String backupDir) {
        this.listener = listener;
        this.appAdapter = appAdapter;
        this.backupDir = backupDir;
    }

    @Override
    protected void onPreExecute() {
        // Read on the UI thread, before the copies start.
        selected = appAdapter.getSelectedItems();
        listener.showProgressDialog();
    }

    @Override
    protected Void doInBackground(String... params) {
        // Any count other than three, including none, backs up the selection; an empty selection
        // copies nothing.
        if (params.length == 3) {
            copy(params[0], params[1], params[2]);
        } else {
            for (AppInfo appInfo : selected) {
                copy(appInfo.apkPath, appInfo.name, appInfo.version);
            }
        }
        return null;
    }

    private void copy(String apkPath, String name, String version) {
        publishProgress(name);
        try {
            // Beta with version 1.0 becomes Beta_1.0.apk in the backup folder; a null version puts
            // the text null in the name.
            FileUtils.copyFile(new File(apkPath), new File(backupDir, name + "_" + version + EXTENSION));
        } catch (IOException e) {
            // A failed copy is only logged, so the remaining apps are still copied and the dialog
            // still closes.
            Logger.logError("BackupTask#copy " + Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onProgressUpdate(String... names) {
        // Only the first name is read, because each copy publishes exactly one.
        listener.updateProgressMessage(names[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.dismissProgressDialog();
    }
}
