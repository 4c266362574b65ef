/*
 * Background loader for the Apps tab that turns each installed package into an AppInfo with its
 * label, icon, package name, APK path, APK size and version. Rows are published one at a time, so
 * the list fills while the scan runs, and ListLoader passes them on to the listener.
 */
package burrows.apps.appmanager.utils.tasks;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import burrows.apps.appmanager.models.AppInfo;
import burrows.apps.appmanager.utils.tasks.listeners.LoaderListener;

import java.io.File;

/**
 * Reads the installed packages in the background and hands each app to the listener on the UI
 * thread, in the package manager's order.
 */
public final class AppLoader extends ListLoader {

    private final PackageManager packageManager;

    public AppLoader(PackageManager packageManager, LoaderListener listener) {
        super(listener);
        this.packageManager = packageManager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Flag 0 asks for no extra package details, since only the basic fields read below are
        // needed.
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            AppInfo appInfo = new AppInfo();
            appInfo.name = applicationInfo.loadLabel(packageManager).toString();
            appInfo.icon = applicationInfo.loadIcon(packageManager);
            appInfo.packageName = packageInfo.packageName;
            appInfo.apkPath = applicationInfo.sourceDir;
            // Size is the length in bytes of the installed APK file alone, and is 0 when that file
            // cannot be read.
            appInfo.size = new File(applicationInfo.sourceDir).length();
            appInfo.version = packageInfo.versionName;
            publishProgress(appInfo);
        }
        return null;
    }
}
