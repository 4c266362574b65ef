package burrows.apps.appmanager.utils.tasks;

import android.os.AsyncTask;

import burrows.apps.appmanager.models.AppInfo;
import burrows.apps.appmanager.utils.tasks.listeners.BackupListener;

import java.io.File;

/**
 * Lists the APK files that BackupTask wrote into the backup folder, named by their file names
 * without ".apk". A folder that does not exist yet lists nothing.
 */
public final class BackupLoader extends AsyncTask<Void, AppInfo, Void> {

    private final BackupListener listener;
    private final String backupDir;

    public BackupLoader(BackupListener listener, String backupDir) {
        this.listener = listener;
        this.backupDir = backupDir;
    }

    @Override
    protected void onPreExecute() {
        listener.refresh();
    }

    @Override
    protected Void doInBackground(Void... params) {
        File[] files = new File(backupDir).listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                if (file.isFile() && fileName.endsWith(BackupTask.EXTENSION)) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.name = fileName.substring(0, fileName.length() - BackupTask.EXTENSION.length());
                    appInfo.apkPath = file.getPath();
                    appInfo.size = file.length();
                    publishProgress(appInfo);
                }
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(AppInfo... appInfos) {
        listener.addApp(appInfos[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onAppsLoaded();
    }
}
