/*
 * Background loader for the Backups tab that turns each .apk file in the backup folder into a row
 * with its name, path and size, published through ListLoader as it goes.
 */
package burrows.apps.appmanager.utils.tasks;

import burrows.apps.appmanager.models.AppInfo;
import burrows.apps.appmanager.utils.tasks.listeners.BackupListener;

import java.io.File;

/**
 * Lists the APK files that BackupTask wrote into the backup folder, named by their file names
 * without ".apk". A folder that does not exist yet lists nothing.
 */
public final class BackupLoader extends ListLoader {

    private final String backupDir;

    public BackupLoader(BackupListener listener, String backupDir) {
        super(listener);
        this.backupDir = backupDir;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // listFiles gives null when the path is missing or is not a folder, and it lists files in
        // no set order.
        File[] files = new File(backupDir).listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                // The suffix check is case-sensitive, and subfolders are skipped.
                if (file.isFile() && fileName.endsWith(BackupTask.EXTENSION)) {
                    AppInfo appInfo = new AppInfo();
                    // Beta_1.0.apk is 12 characters long; dropping the 4 characters of the
                    // extension leaves Beta_1.0.
                    appInfo.name = fileName.substring(0, fileName.length() - BackupTask.EXTENSION.length());
                    appInfo.apkPath = file.getPath();
                    appInfo.size = file.length();
                    publishProgress(appInfo);
                }
            }
        }
        return null;
    }
}
