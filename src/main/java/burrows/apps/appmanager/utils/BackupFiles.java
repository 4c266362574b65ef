/*
 * Makes sure the backup folder exists and can be written to, and deletes single backup files.
 */
package burrows.apps.appmanager.utils;

import java.io.File;

/**
 * The backup folder on external storage and the APK files in it.
 */
public final class BackupFiles {

    /**
     * Makes the folder when it is missing; true when it can be written to.
     */
    public static boolean isReady(String dir) {
        File folder = new File(dir);
        // A plain file at this path makes both checks fail, so the result is false.
        return (folder.isDirectory() || folder.mkdirs()) && folder.canWrite();
    }

    public static boolean delete(String path) {
        // False when the file was already gone or could not be removed.
        return new File(path).delete();
    }
}
