/*
 * Robolectric tests of the main screen. Each test builds a fully set-up MainActivity and idles the
 * main looper so posted work runs. It then drives the toolbar, drawer and menus and checks the
 * views, dialogs, toasts and started intents that result. Drawer items are fired through the
 * navigation menu directly, and the drawer's slide is advanced by hand because the test draws no
 * frames.
 */
package burrows.apps.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import burrows.apps.appmanager.activity.MainActivity;
import burrows.apps.lib.base.activity.HelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // setup runs the activity through create, start, post-create, resume and visible; idling
        // afterwards flushes anything those steps posted to the main thread.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drawerItem(int id) {
        ((NavigationView) activity.findViewById(R.id.navigationwiew)).getMenu().performIdentifierAction(id, 0);
        // Idling lets work that the item posted, such as closing the drawer or starting an
        // activity, happen before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the drawer's slide as drawing frames would. */
    private static void settle(DrawerLayout drawer) {
        // Sixty frames of 16 ms add up to about one second; each computeScroll moves the drawer on
        // by the time just idled.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static String texts(View view) {
        // TextView subclasses such as buttons count as text too; each text ends in a newline so
        // that whole texts can be matched.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        // Children are visited depth first in index order; a view that is neither text nor group
        // adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void startShowsToolbarDrawerTabsAndBanner() {
        assertEquals("App Manager", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertTrue(activity.findViewById(R.id.drawerlayout) instanceof DrawerLayout);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Apps", tabs.getTabAt(0).getText());
        assertEquals("Backups", tabs.getTabAt(1).getText());
        // Only the first log entry under the BannerAds tag is checked.
        assertEquals("create in adview", ShadowLog.getLogsForTag("BannerAds").get(0).msg);
    }

    @Test
    public void homeButtonOpensDrawerAndItemClosesIt() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        DrawerLayout drawer = activity.findViewById(R.id.drawerlayout);
        // The toolbar's navigation button is its ImageButton child, and clicking it is what opens
        // the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Choosing a drawer item also closes the drawer.
        drawerItem(R.id.menu_nav_home);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void helpOpensHelpPageInWebView() {
        drawerItem(R.id.menu_app_help);
        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // one.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // Starting HelpActivity with the captured intent makes it read the same URL extra.
        HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        // The WebView is the first child of the content frame, because HelpActivity sets it as its
        // whole content view.
        WebView webView = (WebView) ((ViewGroup) helpActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://blog.sample-studio.example/p/burrowsappsappmanager.html",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsNameVersionAndYear() {
        drawerItem(R.id.menu_about_app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String texts = texts(dialog.getWindow().getDecorView());
        // With the newline, this matches any text that ends in the app name.
        assertTrue(texts, texts.contains("App Manager\n"));
        assertTrue(texts, texts.contains("Version 1.0"));
        // The year comes from the clock at run time, so the check holds in any year.
        assertTrue(texts, texts.contains("© " + Calendar.getInstance().get(Calendar.YEAR)));
    }

    @Test
    public void paidVersionOpensStoreOrSaysNoStore() {
        drawerItem(R.id.menu_download_paid_version);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The package is the app's own plus .paid, opened through the market scheme.
        assertEquals("market://details?id=burrows.apps.appmanager.paid", store.getDataString());

        // With activity checking on, starting an intent that nothing resolves throws, and the
        // screen is expected to show a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        drawerItem(R.id.menu_download_paid_version);
        assertEquals("No App Store installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareItemCarriesStoreLink() throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(MenuItemCompat.getActionProvider(toolbar.getMenu().findItem(R.id.menu_share_app))
                instanceof ShareActionProvider);
        // The provider keeps its intent in the support library's (package-private) chooser model.
        Method get = Class.forName("android.support.v7.widget.ActivityChooserModel")
                .getDeclaredMethod("get", Context.class, String.class);
        // The class and its get method are package-private, so reflection must lift the access
        // checks.
        get.setAccessible(true);
        // share_history.xml is the history file name the provider uses by default, so this fetches
        // the same shared model instance.
        Object model = get.invoke(null, activity, "share_history.xml");
        Method getIntent = model.getClass().getDeclaredMethod("getIntent");
        getIntent.setAccessible(true);
        // The model returns the share intent that the provider was given.
        Intent share = (Intent) getIntent.invoke(model);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=burrows.apps.appmanager",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
