/*
 * Builds the package URI, uninstall request, launch intent and APK install request that the list
 * rows use. Each method holds no state and either starts or returns a system intent for the given
 * package or path.
 */
package burrows.apps.appmanager.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The system requests that the tabs start for an app or a backed-up APK.
 */
public final class AppActions {

    public static Uri packageUri(String packageName) {
        // For com.example.beta this gives package:com.example.beta, which is the form the
        // uninstall request carries.
        return Uri.fromParts("package", packageName, null);
    }

    public static void uninstall(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_DELETE, packageUri(packageName)));
    }

    public static Intent launchIntent(Context context, String packageName) {
        // Null when the package has no launcher activity, so callers must check it before starting
        // it.
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Hands the APK to the package installer through the app's FileProvider, which the manifest
     * declares with res/xml/backup_paths.xml.
     */
    public static void install(Context context, String apkPath) {
        // The authority is the app's package name plus .files, so it must match the provider
        // declared for that package.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files",
                new File(apkPath));
        // The read grant lets the installer open the content URI; a plain file path would not
        // allow that.
        context.startActivity(new Intent(Intent.ACTION_INSTALL_PACKAGE)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
