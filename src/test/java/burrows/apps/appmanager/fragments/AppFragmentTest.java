/*
 * Robolectric tests of the Apps tab. The harness starts the screen with the listed fake apps. The
 * tests then click rows and invoke their popup menus, use the options menu for bulk backup,
 * uninstall and sort, and check rows, toasts, dialogs, started intents and copied files. swipe and
 * waitBackedUp are shared with the Backups tab tests. Each app string holds a label, a package
 * name and an APK size in bytes, as the row and file-length assertions check.
 */
package burrows.apps.appmanager.fragments;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;

import burrows.apps.appmanager.R;
import burrows.apps.appmanager.adapter.holder.AppViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppFragmentTest {
    // Package manager order: the app itself (about 700 KB), then these two.
    private static final String BETA = "Beta:com.example.beta:3072";
    private static final String ALPHA = "Alpha:com.example.alpha:500";

    static void swipe(SwipeRefreshLayout layout) throws Exception {
        // The refresh listener is private, so reflection reads it and calls onRefresh directly,
        // which is what a completed pull gesture triggers.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Position 0 is the app itself, 1 is Beta and 2 is Alpha; only rows that are laid out are
     * found, and any other position gives null.
     */
    private static AppViewHolder holder(Harness h, int position) {
        return (AppViewHolder) h.list(h.apps()).findViewHolderForAdapterPosition(position);
    }

    private static void rowMenu(Harness h, int position, int id) {
        AppViewHolder holder = holder(h, position);
        // Clicking the overflow view first matches a user opening the row's popup before choosing
        // the item.
        holder.popupView.performClick();
        holder.popupMenu.getMenu().performIdentifierAction(id, 0);
    }

    private static void select(Harness h, int... positions) {
        for (int position : positions) {
            // Each click toggles the row's selection, so selecting a position twice clears it.
            holder(h, position).itemView.performClick();
        }
    }

    static void waitBackedUp(final File... files) throws Exception {
        Harness.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A null dialog means no progress dialog has appeared yet, so the wait goes on
                // until one has shown and closed.
                boolean done = dialog != null && !dialog.isShowing();
                for (File file : files) {
                    // The &= keeps done false once any file is missing.
                    done &= file.exists();
                }
                return done;
            }
        });
    }

    @Test
    public void listsAppsAndReloadsOnSwipeAndResume() throws Exception {
        Harness h = new Harness(BETA, ALPHA);
        assertEquals(asList("App Manager", "Beta", "Alpha"), h.column(h.apps(), R.id.appAppName));
        assertEquals("com.example.beta", h.column(h.apps(), R.id.appPackageName).get(1));
        // 3072 bytes show as 3 KB and 500 as 500 bytes; the app's own row is skipped because the
        // test does not fix its size.
        assertEquals(asList("3 KB", "500 bytes"), h.column(h.apps(), R.id.appPackageSize).subList(1, 3));

        // Gamma is installed after the first load, so the swipe has to reload the list for it to
        // appear.
        Harness.install("Gamma:com.example.gamma:10");
        swipe(h.apps().refreshLayout);
        h.waitLoaded(h.apps());
        assertTrue(h.column(h.apps(), R.id.appAppName).contains("Gamma"));

        Harness.install("Delta:com.example.delta:10");
        // Pausing and resuming the activity also reloads, which picks up Delta.
        h.controller.pause().resume();
        h.waitLoaded(h.apps());
        assertTrue(h.column(h.apps(), R.id.appAppName).contains("Delta"));

        AppFragment apps = h.apps();
        swipe(apps.refreshLayout);
        // Reattaching the fragment while its reload runs must still leave five rows, App Manager,
        // Beta, Alpha, Gamma and Delta, with none lost or doubled.
        h.reattachWhileLoading(apps);
        assertEquals(5, h.column(apps, R.id.appAppName).size());
    }

    @Test
    public void tapSelectsRowAndTapAgainClearsIt() throws Exception {
        Harness h = new Harness(BETA);
        select(h, 1);
        // A selected row's card turns light gray and goes back to white when cleared.
        assertEquals(Color.LTGRAY, holder(h, 1).card.getCardBackgroundColor().getDefaultColor());
        select(h, 1);
        assertEquals(Color.WHITE, holder(h, 1).card.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void rowMenuStartsDetailsUninstallAndLaunch() throws Exception {
        Harness h = new Harness(BETA);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.beta";
        launcher.activityInfo.name = "com.example.beta.Main";
        // Registering a launcher activity for Beta gives getLaunchIntentForPackage something to
        // find, so Launch has a target.
        shadowOf(h.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.beta"), launcher);

        rowMenu(h, 1, R.id.appDetails);
        Intent details = shadowOf(h.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // Details and uninstall both carry Beta as a package URI.
        assertEquals("package:com.example.beta", details.getDataString());

        rowMenu(h, 1, R.id.uninstallApp);
        Intent uninstall = shadowOf(h.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.beta", uninstall.getDataString());

        rowMenu(h, 1, R.id.launchApp);
        // Launch starts the registered main activity.
        assertEquals("com.example.beta.Main",
                shadowOf(h.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowBackupCopiesApkUnderProgressDialogOnlyWhenMounted() throws Exception {
        Harness h = new Harness(BETA, ALPHA);
        rowMenu(h, 1, R.id.backupApp);
        // The file name joins label and version: Beta with 1.0 gives Beta_1.0.apk.
        File backup = new File(h.backupDir, "Beta_1.0.apk");
        waitBackedUp(backup);
        // The latest dialog is the progress dialog that BackupTask asked for.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The copy holds all 3072 of Beta's bytes.
        assertEquals(3072, backup.length());

        // With storage unmounted, the row backup is refused with a toast and no file is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        rowMenu(h, 2, R.id.backupApp);
        assertEquals(h.activity.getString(R.string.sd_not_mounted), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(h.backupDir, "Alpha_1.0.apk").exists());
    }

    @Test
    public void menuBackupCopiesEachSelectedApp() throws Exception {
        Harness h = new Harness(BETA, ALPHA);
        h.menu(R.id.backupApps);
        // Backing up with nothing selected only shows a toast and opens no dialog.
        assertEquals(h.activity.getString(R.string.make_selection), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        select(h, 1, 2);
        h.menu(R.id.backupApps);
        // Both selected apps are copied in one task.
        waitBackedUp(new File(h.backupDir, "Beta_1.0.apk"), new File(h.backupDir, "Alpha_1.0.apk"));
    }

    @Test
    public void menuUninstallRequestsEachSelectedApp() throws Exception {
        Harness h = new Harness(BETA, ALPHA);
        h.menu(R.id.uninstallApps);
        assertEquals(h.activity.getString(R.string.make_selection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(h.activity).getNextStartedActivity());

        select(h, 1, 2);
        h.menu(R.id.uninstallApps);
        // Compared as sets, because the test does not check the order of the two requests.
        assertEquals(new HashSet<String>(asList("package:com.example.beta", "package:com.example.alpha")),
                new HashSet<String>(asList(shadowOf(h.activity).getNextStartedActivity().getDataString(),
                        shadowOf(h.activity).getNextStartedActivity().getDataString())));
        // Exactly two requests were started, one per selected app.
        assertNull(shadowOf(h.activity).getNextStartedActivity());
    }

    @Test
    public void menuSortReordersAfterReload() throws Exception {
        Harness h = new Harness(BETA, ALPHA);
        // Names ignore case, so Alpha sorts before App Manager. The size orders rank the app
        // itself, at about 700 KB, above Beta's 3072 bytes and Alpha's 500. NONE restores the
        // package manager order.
        assertEquals(asList("Alpha", "App Manager", "Beta"), h.sort(h.apps(), R.id.sort_name_az));
        assertEquals(asList("Beta", "App Manager", "Alpha"), h.sort(h.apps(), R.id.sort_name_za));
        assertEquals(asList("App Manager", "Beta", "Alpha"), h.sort(h.apps(), R.id.sort_size_90));
        assertEquals(asList("Alpha", "Beta", "App Manager"), h.sort(h.apps(), R.id.sort_size_09));
        assertEquals(asList("App Manager", "Beta", "Alpha"), h.sort(h.apps(), R.id.sort_none));
    }
}
