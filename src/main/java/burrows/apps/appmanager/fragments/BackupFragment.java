/*
 * Lists backup apk files found under backupPath and lets the user install or delete them, one row
 * at a time or by selection. A BackupLoader fills backupAdapter through addApp and onAppsLoaded,
 * which sorts by the remembered sortOrder and switches between the list and emptyView.
 * backupLoader, backupPath, refreshLayout and layoutManager are package-private so
 * BackupRefreshListener and BackupScrollListener can reload and gate swipe-to-refresh. Loads start
 * from onResume, setUserVisibleHint, pull-to-refresh, bulk delete and sort choices, each only
 * after Tasks.isIdle accepts the current loader.
 */
package burrows.apps.appmanager.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import burrows.apps.appmanager.R;
import burrows.apps.appmanager.adapter.BackupAdapter;
import burrows.apps.appmanager.adapter.listener.MenuActionListener;
import burrows.apps.appmanager.models.AppInfo;
import burrows.apps.appmanager.models.SortOrder;
import burrows.apps.appmanager.utils.AppActions;
import burrows.apps.appmanager.utils.AppSorter;
import burrows.apps.appmanager.utils.BackupFiles;
import burrows.apps.appmanager.utils.tasks.BackupLoader;
import burrows.apps.appmanager.utils.tasks.listeners.BackupListener;
import burrows.apps.lib.base.analytics.Logger;
import burrows.apps.lib.base.util.Tasks;

import java.io.File;

@SuppressWarnings ("CanBeFinal")
public class BackupFragment extends Fragment implements MenuActionListener, BackupListener {

    private static final String TAG = BackupFragment.class.getSimpleName();

    // Created once in onCreate and reattached to each new RecyclerView, so the same adapter
    // instance outlives view recreation.
    private BackupAdapter backupAdapter;
    // Package-private for BackupRefreshListener; set once in onCreate to the same folder
    // AppFragment backs up into.
    String backupPath;

    SwipeRefreshLayout refreshLayout;
    // Shown in place of the list when the adapter has no items; updateEmptyView switches the two.
    private TextView emptyView;

    // Replaced only after Tasks.isIdle accepts the current one, here and in BackupRefreshListener.
    BackupLoader backupLoader;

    private BackupFiles backupFiles = new BackupFiles();
    private AppActions appActions = new AppActions();
    private AppSorter sorter = new AppSorter();

    // Applied by onAppsLoaded after each load; NONE keeps the loader's own order.
    private int sortOrder = SortOrder.NONE;

    // Each onCreateView makes a new one, as a layout manager serves one list.
    LinearLayoutManager layoutManager;

    private final OnRefreshListener refreshListener = new BackupRefreshListener(this);

    private final OnScrollListener scrollListener = new BackupScrollListener(this);

    // Every row action needs mounted external storage, otherwise only a toast shows. Install hands
    // the row's apk path to AppActions.install. Delete removes the file and the row at once and
    // rechecks the empty view, without a reload. Other ids do nothing, and any exception is caught
    // and only logged.
    @Override public final void onMenuAction (@NonNull final MenuItem item,
                                              final int position) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                switch (item.getItemId()) {
                    case R.id.installApp:
                        Logger.logEvent("Button", "Click", "Install App");
                        AppActions.install(getActivity(), backupAdapter.getItem(position).apkPath);
                        break;
                    case R.id.deleteApp: {
                        Logger.logEvent("Button", "Click", "Delete App");
                        String packageFilePath = backupAdapter.getItem(position).apkPath;
                        BackupFiles.delete(packageFilePath);
                        backupAdapter.removeItem(position);
                        updateEmptyView();
                        break;
                    }
                }
            }
            catch (Exception e) {
                Logger.logError("AppFragment:onBackUpAdapterMenuClick");
            }
        }
        else {
            Toast.makeText(getActivity(),
                           getString(R.string.sd_not_mounted),
                           Toast.LENGTH_SHORT).show();
        }
    }

    // Turns the spinner on and empties the adapter, so addApp refills a fresh list; onAppsLoaded
    // turns the spinner off.
    @Override public final void refresh () {
        refreshLayout.setRefreshing(true);
        backupAdapter.clear();
        backupAdapter.update();
    }

    // Appends one backup per call; sorting and the empty-view check wait for onAppsLoaded.
    @Override public final void addApp (final AppInfo appInfo) {
        backupAdapter.add(appInfo);
    }

    // Guarded by isAdded because a load can end after the views are gone. The sort runs before
    // updateEmptyView, which depends only on the item count.
    @Override public final void onAppsLoaded () {
        if (isAdded()) {
            if (sortOrder != SortOrder.NONE) {
                backupAdapter.sort(sorter.sort(sortOrder));
            }
            updateEmptyView();
            refreshLayout.setRefreshing(false);
        }
    }

    // Runs once per instance: it enables the menu, creates the adapter so it outlives views, and
    // builds backupPath as external storage plus /Android/data/ plus the package name, e.g.
    // /storage/emulated/0/Android/data/com.example.app.
    @Override public void onCreate (@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        backupAdapter = new BackupAdapter(this);
        backupPath = Environment.getExternalStorageDirectory().getPath() +
                     File.separator +
                     "Android" +
                     File.separator +
                     "data" +
                     File.separator +
                     getActivity().getPackageName();
    }

    @Override public View onCreateView (@NonNull final LayoutInflater inflater,
                                        @Nullable final ViewGroup container,
                                        @Nullable final Bundle savedInstanceState) {
        // updateEmptyView relies on emptyView and refreshLayout, which are found here for each new
        // view.
        final View backupView = inflater.inflate(R.layout.fragment_backups, container, false);
        emptyView = backupView.findViewById(R.id.emptyView);
        refreshLayout = backupView.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(refreshListener);
        RecyclerView recyclerView = backupView.findViewById(R.id.backupRecyclerView);
        recyclerView.setAdapter(backupAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        // A load still running from the previous view is kept, so onResume starts no second one.
        if (Tasks.isIdle(backupLoader)) {
            backupLoader = new BackupLoader(this, backupPath);
        }

        return backupView;
    }

    // Refreshes the adapter and starts a load on every resume, if Tasks.isIdle accepts the current
    // loader.
    @Override public void onResume () {
        super.onResume();
        backupAdapter.update();
        if (Tasks.isIdle(backupLoader)) {
            backupLoader = new BackupLoader(this, backupPath);
            backupLoader.execute();
        }
        Logger.logScreen("AppManager - BackUpFragment");
    }

    @Override public void onCreateOptionsMenu (@NonNull final Menu menu,
                                               @NonNull final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu_backup, menu);
    }

    // Every item, including sorts and ids passed to super, is gated on mounted storage; when
    // unmounted, only the toast shows and true is returned.
    @Override public boolean onOptionsItemSelected (@NonNull final MenuItem item) {
        boolean actionHandled = true;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            switch (item.getItemId()) {
                case R.id.installApp:
                    Logger.logEvent("Button", "Click", "Install App");
                    // Starts one install per selected backup.
                    if (backupAdapter.selectedItems.size() > 0) {
                        for (AppInfo appInfo : backupAdapter.getSelectedItems()) {
                            AppActions.install(getActivity(), appInfo.apkPath);
                        }
                    }
                    else {
                        Toast.makeText(getActivity(),
                                       getString(R.string.make_selection),
                                       Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.deleteApp: {
                    Logger.logEvent("Button", "Click", "Delete App");
                    // Deletes each selected file and then reloads the whole list instead of
                    // removing rows one by one; if a load is already running, no new one starts.
                    if (backupAdapter.selectedItems.size() > 0) {
                        for (AppInfo appInfo : backupAdapter.getSelectedItems()) {
                            BackupFiles.delete(appInfo.apkPath);
                        }
                        if (Tasks.isIdle(backupLoader)) {
                            backupLoader = new BackupLoader(this, backupPath);
                            backupLoader.execute();
                        }
                    }
                    else {
                        Toast.makeText(getActivity(),
                                       getString(R.string.make_selection),
                                       Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Sort choices record the order, tick the item and reload, and onAppsLoaded
                // applies the order. While a load runs, the tap is ignored and nothing changes.
                case R.id.sort_name_az: {
                    Logger.logEvent("Button", "Click", "Sort - AZ");
                    if (Tasks.isIdle(backupLoader)) {
                        sortOrder = SortOrder.NAME_AZ;
                        item.setChecked(true);
                        backupLoader = new BackupLoader(this, backupPath);
                        backupLoader.execute();
                    }
                    break;
                }
                case R.id.sort_name_za: {
                    Logger.logEvent("Button", "Click", "Sort - ZA");
                    if (Tasks.isIdle(backupLoader)) {
                        sortOrder = SortOrder.NAME_ZA;
                        item.setChecked(true);
                        backupLoader = new BackupLoader(this, backupPath);
                        backupLoader.execute();
                    }
                    break;
                }
                case R.id.sort_size_90: {
                    Logger.logEvent("Button", "Click", "Sort - 90");
                    if (Tasks.isIdle(backupLoader)) {
                        sortOrder = SortOrder.SIZE_90;
                        item.setChecked(true);
                        backupLoader = new BackupLoader(this, backupPath);
                        backupLoader.execute();
                    }
                    break;
                }
                case R.id.sort_size_09: {
                    Logger.logEvent("Button", "Click", "Sort - 09");
                    if (Tasks.isIdle(backupLoader)) {
                        sortOrder = SortOrder.SIZE_09;
                        item.setChecked(true);
                        backupLoader = new BackupLoader(this, backupPath);
                        backupLoader.execute();
                    }
                    break;
                }
                // NONE reloads and keeps the loader's own order.
                case R.id.sort_none:
                    Logger.logEvent("Button", "Click", "Sort - None");
                    if (Tasks.isIdle(backupLoader)) {
                        sortOrder = SortOrder.NONE;
                        item.setChecked(true);
                        backupLoader = new BackupLoader(this, backupPath);
                        backupLoader.execute();
                    }
                    break;
                default:
                    actionHandled = super.onOptionsItemSelected(item);
                    break;
            }
        }
        else {
            Toast.makeText(getActivity(),
                           getString(R.string.sd_not_mounted),
                           Toast.LENGTH_SHORT).show();
        }
        return actionHandled;
    }

    // Reloads each time the fragment becomes visible to the user, unless a load is already
    // running. A pager may call this before the fragment is added; onResume loads it then.
    @Override public void setUserVisibleHint (final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded() && Tasks.isIdle(backupLoader)) {
            backupLoader = new BackupLoader(this, backupPath);
            backupLoader.execute();
        }
    }

    /**
     * Update the empty view
     */
    private void updateEmptyView () {
        // With no items, the swipe layout is hidden and emptyView is shown, so a pull can't start
        // a reload until a load from elsewhere adds items. Otherwise the reverse holds.
        if (backupAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        else {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
