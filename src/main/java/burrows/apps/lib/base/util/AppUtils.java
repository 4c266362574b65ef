/*
 * Static helpers for unit conversion, version lookup, and building store and share intents from
 * package names.
 */
package burrows.apps.lib.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class AppUtils {

    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    private AppUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        // At density 1.5, 10 dp gives 15 px, and 3 dp gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands in when the package lookup fails.
            return "";
        }
    }

    /**
     * The paid version is published as this app's package name with ".paid" appended.
     */
    public static String getPaidAppPackage(Context context) {
        // For burrows.apps.appmanager this gives burrows.apps.appmanager.paid.
        return context.getPackageName() + ".paid";
    }

    /**
     * The app store's page of the paid version.
     */
    public static Intent getStoreIntent(String packageName, String paidAppPackage) {
        // The market scheme URI is handled by a store app; when nothing handles it, starting this
        // intent throws.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + paidAppPackage));
    }

    /**
     * Plain text holding the store link of this app.
     */
    public static Intent getShareIntent(String packageName, String paidAppPackage) {
        // The shared text is the web store address followed by the given package name.
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, STORE_LINK + packageName);
    }
}
