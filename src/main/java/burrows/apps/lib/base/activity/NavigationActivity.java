/*
 * Runs a navigation-drawer activity that looks up the paid app's package once in onCreate and uses
 * it for both the share intent set in onCreateOptionsMenu and the store intent of the download
 * drawer item. Each drawer click is first logged as an analytics event, then opens a help page, an
 * About dialog or a store listing. If opening one fails, the exception is caught, logged with its
 * stack trace and shown to the user as a short toast.
 */
package burrows.apps.lib.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ShareActionProvider;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import burrows.apps.lib.base.DrawableResources;
import burrows.apps.lib.base.MiscIds;
import burrows.apps.lib.base.StringIds;
import burrows.apps.lib.base.ViewIds;
import burrows.apps.lib.base.analytics.Logger;
import burrows.apps.lib.base.util.AppUtils;

import java.util.Calendar;

public class NavigationActivity extends BaseMainActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = NavigationActivity.class.getSimpleName();

    /**
     * Stays null until onCreate assigns it, and both the share menu and the download item read it
     * afterwards.
     */
    protected String paidAppPackage;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home is only tracked. Ids that match no branch do nothing and still fall through to the
        // final return.
        if (id == ViewIds.menu_nav_home) {
            Logger.trackEvent("Navigation Menu", "Click", "Home");
        } else if (id == ViewIds.menu_app_help) {
            // Open the app's help page
            Logger.trackEvent("Navigation Menu", "Click", "App Help");
            try {
                Logger.trackEvent("Button", "Click", "HelpActivity - FeedBack");
                // The page name comes from the package name: dots are removed first, then every
                // "paid" and "debug", so paid and debug builds open the same page as the free
                // build. For example, "com.example.appdebug" becomes "comexampleappdebug" and then
                // "comexampleapp".
                HelpActivity.launch(this, "http://blog.sample-studio.example/p/" + getPackageName().replaceAll("\\.", "").replaceAll("paid", "").replaceAll("debug", "") + ".html");
            } catch (Exception e) {
                Logger.logError("BaseMainActivity#onOptionsItemSelected:launch " +
                        Log.getStackTraceString(e));
                Toast.makeText(this, "Could not open Help & Feedback", Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.menu_about_app) {
            Logger.trackEvent("Navigation Menu", "Click", "About App");
            try {
                Logger.trackEvent("Button", "Click", "About");
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.ic_launcher);

                String appVersion = getString(StringIds.text_version) + " " +
                        AppUtils.getVersionName(this);

                // The year is read from the device clock each time the dialog opens.
                String appCopy = "© " + Calendar.getInstance().get(Calendar.YEAR);

                // Converts 10 dp to pixels so the padding looks the same on every screen density.
                int padding = AppUtils.dpToPx(this, 10);

                TextView content = new TextView(this);
                content.setTextColor(Color.BLACK);
                content.setLinkTextColor(Color.BLUE);
                // Html.fromHtml turns the line breaks and the anchor tag into styled text.
                content.setText(Html.fromHtml(appVersion + "<br/><br/>" + appCopy +
                        " <a href=\"http://www.sample-studio.example\">Sample Studio</a>™"));
                // Without LinkMovementMethod the link would be drawn but would not respond to
                // taps.
                content.setMovementMethod(LinkMovementMethod.getInstance());
                content.setPadding(padding, padding, padding, padding);
                builder.setView(content)
                        .setTitle(getString(StringIds.app_name))
                        .create().show();
            } catch (Exception e) {
                Logger.logError("BaseMainActivity#onOptionsItemSelected:AlertDialog " + Log.getStackTraceString(e));
                Toast.makeText(this, "Could not open About dialog", Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.menu_download_paid_version) {
            Logger.trackEvent("Navigation Menu", "Click", "Download Paid App");
            try {
                Logger.trackEvent("Button", "Click", "View Paid Version");
                // startActivity throws if no app can handle the store intent, and the catch below
                // turns that into a toast.
                startActivity(AppUtils.getStoreIntent(getPackageName(), paidAppPackage));
            } catch (Exception e) {
                Logger.logError("BaseMainActivity#onOptionsItemSelected:startActivity " + Log.getStackTraceString(e));
                Toast.makeText(this, "No App Store installed", Toast.LENGTH_SHORT).show();
            }
        }

        // True is returned for every id, so the clicked item always counts as handled.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android runs onCreate before any menu is built, so the package is set before
        // onCreateOptionsMenu or a drawer click reads it.
        paidAppPackage = AppUtils.getPaidAppPackage(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MiscIds.main, menu);

        // Set up ShareActionProvider's default share intent
        final MenuItem shareItem = menu.findItem(ViewIds.menu_share_app);
        // The cast requires the share item in the inflated menu to declare a ShareActionProvider.
        final ShareActionProvider mShareActionProvider = (ShareActionProvider)
                MenuItemCompat.getActionProvider(shareItem);

        // Set history different from the default before setting the share intent
        mShareActionProvider.setShareHistoryFileName("share_history.xml");
        // The intent is built from this app's package and the paid package, so the share menu
        // offers it right away.
        mShareActionProvider.setShareIntent(AppUtils.getShareIntent(getPackageName(), paidAppPackage));

        return super.onCreateOptionsMenu(menu);
    }
}
