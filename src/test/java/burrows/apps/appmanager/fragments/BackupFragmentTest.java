/*
 * Robolectric tests of the Backups tab. Each test first backs up Beta and Alpha from the Apps tab
 * so that real files sit in the backup folder. It then switches the pager to the Backups page,
 * waits for its load, and checks the listing, reloads, install requests, deletes, sorting and the
 * refusals when storage is unmounted. Names are compared sorted, and rows are found by name,
 * because the folder lists files in no set order.
 */
package burrows.apps.appmanager.fragments;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import burrows.apps.appmanager.R;
import burrows.apps.appmanager.adapter.holder.AppViewHolder;
import burrows.apps.appmanager.adapter.holder.BackupViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupFragmentTest {

    private Harness h;
    private File beta;
    private File alpha;

    private void start() throws Exception {
        h = new Harness("Beta:com.example.beta:3072", "Alpha:com.example.alpha:500");
        // The expected files follow the backup naming of label, underscore, version and .apk.
        beta = new File(h.backupDir, "Beta_1.0.apk");
        alpha = new File(h.backupDir, "Alpha_1.0.apk");
    }

    /** Backs up Beta (3 KB) and Alpha (500 bytes) with the Apps tab's menu, then shows the Backups tab. */
    private void backUpTwoAppsAndShowBackups() throws Exception {
        // The first listing test starts the harness itself, so a second start is skipped.
        if (h == null) {
            start();
        }
        ((ViewPager) h.activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        // On the Apps tab, rows 1 and 2 are Beta and Alpha, after the app itself at 0.
        for (int position = 1; position <= 2; position++) {
            ((AppViewHolder) h.list(h.apps()).findViewHolderForAdapterPosition(position)).itemView.performClick();
        }
        h.menu(R.id.backupApps);
        // Waits until both copies exist and the progress dialog has closed.
        AppFragmentTest.waitBackedUp(beta, alpha);
        showBackups();
    }

    private void showBackups() throws Exception {
        ((ViewPager) h.activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Rows are read only after the Backups tab's load has finished.
        h.waitLoaded(h.backups());
    }

    private List<String> names() {
        // Sorting a copy leaves the list's own column untouched.
        List<String> names = new ArrayList<String>(h.column(h.backups(), R.id.backAppName));
        Collections.sort(names);
        return names;
    }

    private BackupViewHolder holder(int position) {
        return (BackupViewHolder) h.list(h.backups()).findViewHolderForAdapterPosition(position);
    }

    private void rowMenu(String name, int id) {
        // Looking up by name makes the row independent of listing order; a missing name gives -1.
        int position = h.column(h.backups(), R.id.backAppName).indexOf(name);
        BackupViewHolder holder = holder(position);
        holder.popupView.performClick();
        holder.popupMenu.getMenu().performIdentifierAction(id, 0);
    }

    private void selectAll() {
        // The Backups list has no row for the app itself, so the two backups sit at positions 0
        // and 1.
        for (int position = 0; position < 2; position++) {
            holder(position).itemView.performClick();
        }
    }

    private boolean emptyViewShown() {
        View view = h.backups().getView();
        // Empty means the empty view is shown and the swipe layout is gone, both at once.
        return view.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE
                && view.findViewById(R.id.swipeRefresh).getVisibility() == View.GONE;
    }

    @Test
    public void listsBackupsAndReloadsOnTabResumeAndSwipe() throws Exception {
        // A pager may show a page before the page is created.
        new BackupFragment().setUserVisibleHint(true);
        start();
        showBackups();
        // Before any backup the folder holds nothing, so the empty view shows.
        assertTrue(emptyViewShown());

        backUpTwoAppsAndShowBackups();
        assertEquals(asList("Alpha_1.0", "Beta_1.0"), names());
        // After the two backups, the list takes the place of the empty view.
        assertFalse(emptyViewShown());

        assertTrue(alpha.delete());
        // The deleted Alpha file drops out when resuming reloads the list.
        h.controller.pause().resume();
        h.waitLoaded(h.backups());
        assertEquals(asList("Beta_1.0"), names());

        // An empty Gamma_2.0.apk file is listed too, because rows come from file names only and
        // not from contents.
        assertTrue(new File(h.backupDir, "Gamma_2.0.apk").createNewFile());
        AppFragmentTest.swipe(h.backups().refreshLayout);
        h.waitLoaded(h.backups());
        assertEquals(asList("Beta_1.0", "Gamma_2.0"), names());

        AppFragmentTest.swipe(h.backups().refreshLayout);
        // Reattaching during a reload must keep exactly the two rows.
        h.reattachWhileLoading(h.backups());
        assertEquals(asList("Beta_1.0", "Gamma_2.0"), names());
    }

    @Test
    public void installStartsInstallRequestForRowOrEachSelected() throws Exception {
        backUpTwoAppsAndShowBackups();
        rowMenu("Beta_1.0", R.id.installApp);
        Intent install = shadowOf(h.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The APK is sent as a content URI under the app's .files authority rather than as a file
        // path.
        assertEquals("content://burrows.apps.appmanager.files/backups/Beta_1.0.apk", install.getDataString());

        h.menu(R.id.installApp);
        // Install from the menu with nothing selected only shows a toast and starts nothing.
        assertEquals(h.activity.getString(R.string.make_selection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(h.activity).getNextStartedActivity());

        selectAll();
        h.menu(R.id.installApp);
        // One install request is started for each selected backup.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(h.activity).getNextStartedActivity().getAction());
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(h.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rowDeleteRemovesFileAndRowUntilEmpty() throws Exception {
        backUpTwoAppsAndShowBackups();
        // Sorting by name puts Alpha at 0 and Beta at 1, so holder 1 selects Beta.
        h.sort(h.backups(), R.id.sort_name_az);
        holder(1).itemView.performClick();
        rowMenu("Alpha_1.0", R.id.deleteApp);
        // The row delete removes both the file and its row, with no reload awaited.
        assertFalse(alpha.exists());
        assertEquals(asList("Beta_1.0"), names());
        // The selection moves up with Beta's row.
        assertEquals(Color.LTGRAY, holder(0).card.getCardBackgroundColor().getDefaultColor());
        rowMenu("Beta_1.0", R.id.deleteApp);
        assertFalse(beta.exists());
        // Deleting the last row switches to the empty view.
        assertTrue(emptyViewShown());
    }

    @Test
    public void menuDeleteRemovesEachSelectedFileAndReloads() throws Exception {
        backUpTwoAppsAndShowBackups();
        h.menu(R.id.deleteApp);
        assertEquals(h.activity.getString(R.string.make_selection), ShadowToast.getTextOfLatestToast());
        // With nothing selected, only the toast appears and both files stay.
        assertTrue(beta.exists() && alpha.exists());

        selectAll();
        h.menu(R.id.deleteApp);
        // The bulk delete reloads the list, so the test waits for that load.
        h.waitLoaded(h.backups());
        assertFalse(beta.exists() || alpha.exists());
        assertTrue(emptyViewShown());
        // The reload drops the selection of the deleted rows.
        h.menu(R.id.deleteApp);
        assertEquals(h.activity.getString(R.string.make_selection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuSortReordersAfterReload() throws Exception {
        backUpTwoAppsAndShowBackups();
        assertEquals(asList("Alpha_1.0", "Beta_1.0"), h.sort(h.backups(), R.id.sort_name_az));
        assertEquals(asList("Beta_1.0", "Alpha_1.0"), h.sort(h.backups(), R.id.sort_name_za));
        // Beta's 3072 bytes outrank Alpha's 500, so here size order matches reversed name order.
        assertEquals(asList("Beta_1.0", "Alpha_1.0"), h.sort(h.backups(), R.id.sort_size_90));
        assertEquals(asList("Alpha_1.0", "Beta_1.0"), h.sort(h.backups(), R.id.sort_size_09));
    }

    @Test
    public void unmountedStorageRefusesRowAndMenuActions() throws Exception {
        backUpTwoAppsAndShowBackups();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        String notMounted = h.activity.getString(R.string.sd_not_mounted);
        rowMenu("Beta_1.0", R.id.deleteApp);
        assertEquals(notMounted, ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes each check see a new toast rather than the one before.
        ShadowToast.reset();
        rowMenu("Beta_1.0", R.id.installApp);
        assertEquals(notMounted, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        selectAll();
        h.menu(R.id.deleteApp);
        // The bulk delete is refused too; both files remain and no activity was started.
        assertEquals(notMounted, ShadowToast.getTextOfLatestToast());
        assertTrue(beta.exists() && alpha.exists());
        assertNull(shadowOf(h.activity).getNextStartedActivity());
    }
}
