/*
 * Starts MainActivity under Robolectric after registering fake packages whose APK files are temp
 * files of a given size, then lays the window out at 480x800 and waits until the apps page stops
 * refreshing. Tests then reach the two pages by their position in the fragment manager, press
 * toolbar menu items and read row texts. All waiting goes through idleUntil, which runs the main
 * looper and polls a condition. Packages are installed before the activity is built, so they are
 * already in the package manager when it is created.
 */
package burrows.apps.appmanager.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import burrows.apps.appmanager.R;
import burrows.apps.appmanager.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts MainActivity as the app does, with installed apps that have real APK files. */
final class Harness {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    /**
     * Field initializers run before the constructor body, so this path is resolved before storage
     * is marked mounted.
     */
    final File backupDir = new File(Environment.getExternalStorageDirectory(), "Android/data/burrows.apps.appmanager");

    /** Each app is "label:package:size in bytes". */
    Harness(String... apps) throws Exception {
        // Without this, the shadow environment does not report external storage as mounted for the
        // activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String app : apps) {
            install(app);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        // Gives the decor view a real size; a RecyclerView with no size lays out no rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // Waits only for the apps page; the backups page may still be loading when the constructor
        // returns.
        waitLoaded(apps());
    }

    static void install(String app) throws Exception {
        // For "Mail:com.example.mail:4096", parts is {"Mail", "com.example.mail", "4096"}. A label
        // containing ':' shifts the parts, and a package name shorter than three characters makes
        // createTempFile throw IllegalArgumentException.
        String[] parts = app.split(":");
        File apk = File.createTempFile(parts[1], ".apk");
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // setLength gives the file exactly the stated size, so the length of sourceDir matches
            // the number in the string.
            file.setLength(Long.parseLong(parts[2]));
        }
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = parts[1];
        packageInfo.versionName = "1.0";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = parts[1];
        packageInfo.applicationInfo.nonLocalizedLabel = parts[0];
        packageInfo.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }

    AppFragment apps() {
        return (AppFragment) fragment(0);
    }

    BackupFragment backups() {
        return (BackupFragment) fragment(1);
    }

    /**
     * Positions follow the order of getFragments, and the callers cast the result; if the order
     * differs, apps() or backups() throws ClassCastException.
     */
    private Fragment fragment(int position) {
        return activity.getSupportFragmentManager().getFragments().get(position);
    }

    /**
     * Runs at most 500 rounds with a 10 ms sleep in each, about five seconds plus idle time. The
     * sleep lets background AsyncTask threads move on. After the last round the condition is
     * checked once more and the test fails with "timed out".
     */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    void waitLoaded(final Fragment fragment) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The fragment must have a view; a detached fragment gives null here and a
                // NullPointerException.
                SwipeRefreshLayout layout = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipeRefresh);
                return !layout.isRefreshing();
            }
        });
    }

    private static AsyncTask<?, ?, ?> loader(Fragment fragment) {
        // Anything that is not an AppFragment is cast to BackupFragment.
        return fragment instanceof AppFragment ? ((AppFragment) fragment).appLoader : ((BackupFragment) fragment).backupLoader;
    }

    /** Detaches and attaches the page while its load runs, as a pager may, then waits for every load. */
    void reattachWhileLoading(Fragment fragment) throws Exception {
        // Takes the task before the detach; after the attach the field may hold a new task, so
        // both are waited for. They may be the same object, and if either is null, getStatus
        // throws.
        final AsyncTask<?, ?, ?> running = loader(fragment);
        FragmentManager manager = activity.getSupportFragmentManager();
        // commitNow applies each transaction at once, so the attach starts from the detached
        // state.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        final AsyncTask<?, ?, ?> latest = loader(fragment);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return running.getStatus() == AsyncTask.Status.FINISHED && latest.getStatus() == AsyncTask.Status.FINISHED;
            }
        });
    }

    RecyclerView list(Fragment fragment) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(
                fragment instanceof AppFragment ? R.id.appRecyclerView : R.id.backupRecyclerView);
        // Idles first so that adapter updates posted to the main looper are applied before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // The 4000-pixel height lets every row be laid out; a row below that gets no view holder,
        // and column then fails with a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The text of one view in each row of the fragment's list. */
    List<String> column(Fragment fragment, int textId) {
        RecyclerView list = list(fragment);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    void menu(int id) {
        // Idles first so that posted work, such as rebuilding the menu, is done before the item is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /** Chooses a sort item, waits for the reload, checks that the item shows checked, gives the names. */
    List<String> sort(Fragment fragment, int id) throws Exception {
        menu(id);
        waitLoaded(fragment);
        // Checks the checked state only after the reload, so the item must still be checked once
        // the page has refreshed.
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isChecked());
        return column(fragment, fragment instanceof AppFragment ? R.id.appAppName : R.id.backAppName);
    }
}
