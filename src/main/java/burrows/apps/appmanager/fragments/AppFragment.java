/*
 * Lists apps read through the PackageManager and runs per-row and bulk actions on them: launch,
 * open details, uninstall and back up to a folder on external storage. An AppLoader fills
 * appAdapter through addApp and onAppsLoaded. A BackupTask reports through showProgressDialog,
 * updateProgressMessage and dismissProgressDialog. appLoader, refreshLayout and layoutManager are
 * package-private so AppRefreshListener and AppScrollListener can start loads and gate
 * swipe-to-refresh. onCreate must run before onCreateView, which builds the views these callbacks
 * touch, and a new load starts only after Tasks.isIdle accepts the current loader.
 */
package burrows.apps.appmanager.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import burrows.apps.appmanager.R;
import burrows.apps.appmanager.adapter.AppAdapter;
import burrows.apps.appmanager.adapter.listener.MenuActionListener;
import burrows.apps.appmanager.models.AppInfo;
import burrows.apps.appmanager.models.SortOrder;
import burrows.apps.appmanager.utils.AppActions;
import burrows.apps.appmanager.utils.AppSorter;
import burrows.apps.appmanager.utils.BackupFiles;
import burrows.apps.appmanager.utils.tasks.AppLoader;
import burrows.apps.appmanager.utils.tasks.BackupTask;
import burrows.apps.appmanager.utils.tasks.listeners.LoaderListener;
import burrows.apps.appmanager.utils.tasks.listeners.TaskListener;
import burrows.apps.lib.ads.Interstitial;
import burrows.apps.lib.base.analytics.Logger;
import burrows.apps.lib.base.util.Tasks;

import java.io.File;

@SuppressWarnings ("CanBeFinal")
public class AppFragment extends Fragment implements MenuActionListener, TaskListener, LoaderListener {
    private static final String TAG = AppFragment.class.getSimpleName();

    // Created once in onCreate and handed to each new RecyclerView, so the same adapter instance
    // outlives view recreation.
    private AppAdapter appAdapter;
    // Package-private so AppRefreshListener can replace it. Every start of a new load, here and in
    // that listener, first passes the current one through Tasks.isIdle.
    AppLoader appLoader;
    // Backup actions replace it only after Tasks.isIdle accepts the current one; onCreateView also
    // assigns a fresh unstarted one without that check.
    private BackupTask backupTask;
    private String backupPath;

    SwipeRefreshLayout refreshLayout;
    // Set by showProgressDialog; dismissProgressDialog nulls it again when the fragment is still
    // added.
    private ProgressDialog progressDialog;
    private Interstitial interstitialAd;

    private BackupFiles backupFiles = new BackupFiles();
    private AppActions appActions = new AppActions();
    private AppSorter sorter = new AppSorter();

    // Package-private so AppScrollListener can read the first fully visible position when it gates
    // swipe-to-refresh. Each onCreateView makes a new one, as a layout manager serves one list.
    LinearLayoutManager layoutManager;

    // Applied by onAppsLoaded after each load; NONE keeps the order in which addApp received the
    // apps.
    private int sortOrder = SortOrder.NONE;

    private final OnRefreshListener refreshListener = new AppRefreshListener(this);

    private final OnScrollListener scrollListener = new AppScrollListener(this);

    // Handles a row's menu choice for the app at the given adapter position. Details and launch
    // are skipped when there is no activity or the row has no package name, while uninstall passes
    // the name on as is. Any exception thrown while handling is caught and only logged, so the tap
    // fails quietly.
    @Override public final void onMenuAction (@NonNull final MenuItem item,
                                              final int position) {
        try {
            switch (item.getItemId()) {
                case R.id.appDetails: {
                    Logger.logEvent("Button", "Click", "Launch App Details");
                    final Context context = getActivity();
                    final String packageName = appAdapter.getItem(position).packageName;
                    if (context != null && packageName != null) {
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, AppActions.packageUri(packageName)));
                    }
                    break;
                }
                case R.id.uninstallApp:
                    Logger.logEvent("Button", "Click", "Uninstall App");
                    AppActions.uninstall(getActivity(), appAdapter.getItem(position).packageName);
                    break;
                case R.id.backupApp:
                    Logger.logEvent("Button", "Click", "Backup App");
                    // Backup needs mounted external storage, BackupFiles.isReady to accept
                    // backupPath, and an idle task. The first two failures show the same
                    // sd_not_mounted toast, while a busy task makes the tap do nothing.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        if (BackupFiles.isReady(backupPath)) {
                            if (Tasks.isIdle(backupTask)) {
                                backupTask = new BackupTask(this, appAdapter, backupPath);
                                // Single-app run: the task gets the apk path, display name and
                                // version of the same row as its three arguments.
                                backupTask.execute(appAdapter.getItem(position).apkPath,
                                                   appAdapter.getItem(position).name,
                                                   appAdapter.getItem(position).version);
                            }
                        }
                        else {
                            Toast.makeText(getActivity(),
                                           getString(R.string.sd_not_mounted),
                                           Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(getActivity(),
                                       getString(R.string.sd_not_mounted),
                                       Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Any other item id launches the app with the intent that AppActions.launchIntent
                // builds for its package.
                default: {
                    Logger.logEvent("Button", "Click", "Launch App");
                    Context context = getActivity();
                    String packageName = appAdapter.getItem(position).packageName;
                    if (context != null && packageName != null) {
                        context.startActivity(AppActions.launchIntent(context, packageName));
                    }
                }
            }
        }
        catch (Exception e) {
            Logger.logError(TAG + "onAdapterItemClick");
        }
    }

    // Turns the spinner on, and it stays on until onAppsLoaded turns it off. Clearing the adapter
    // first keeps addApp from appending to an old list.
    @Override public final void refresh () {
        refreshLayout.setRefreshing(true);
        appAdapter.clear();
        appAdapter.update();
    }

    // Appends one app per call, so the list grows while the load runs; sorting waits for
    // onAppsLoaded.
    @Override public final void addApp (final AppInfo appInfo) {
        appAdapter.add(appInfo);
    }

    // The loader can finish after the fragment is detached. Without the isAdded guard, touching
    // the views would fail then. With a sort order set, the list is sorted in that order once all
    // apps have arrived.
    @Override public final void onAppsLoaded () {
        if (isAdded()) {
            if (sortOrder != SortOrder.NONE) {
                appAdapter.sort(sorter.sort(sortOrder));
            }
            refreshLayout.setRefreshing(false);
        }
    }

    // Not cancelable, so back or outside taps can't close it during a backup;
    // dismissProgressDialog closes it.
    @Override public final void showProgressDialog () {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(getString(R.string.please_wait));
        progressDialog.setMessage(getString(R.string.performing_backup));
        progressDialog.show();

    }

    // The shown text is the backing_up string with the task's message appended. The isAdded guard
    // is needed because getString throws once the fragment is detached.
    @Override public final void updateProgressMessage (final String message) {
        if (isAdded()) {
            progressDialog.setMessage(getString(R.string.backing_up) + message);
        }
    }

    // Ends a backup: refreshes the adapter, sets the interstitial's reset flag and shows it, then
    // closes the dialog. Errors from dismiss are swallowed, and the field is nulled in finally
    // either way. When detached, none of this runs.
    @Override public final void dismissProgressDialog () {
        if (isAdded()) {
            appAdapter.update();
            interstitialAd.reset = true;
            interstitialAd.show();
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            catch (Exception e) {
            }
            finally {
                progressDialog = null;
            }
        }
    }

    // Runs once per fragment instance, before any view exists. It enables the options menu so
    // onCreateOptionsMenu is called, and it creates the adapter so it outlives views. It also
    // builds backupPath once, e.g. storage at /storage/emulated/0 and package com.example.app give
    // /storage/emulated/0/Android/data/com.example.app.
    @Override public void onCreate (@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        appAdapter = new AppAdapter(this);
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
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        refreshLayout = view.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(refreshListener);
        RecyclerView recyclerView = view.findViewById(R.id.appRecyclerView);
        recyclerView.setAdapter(appAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        // Tells RecyclerView that its own size does not depend on adapter content, so item changes
        // need no full relayout.
        recyclerView.setHasFixedSize(true);

        // A load still running from the previous view is kept, so onResume starts no second one.
        if (Tasks.isIdle(appLoader)) {
            appLoader = new AppLoader(getActivity().getPackageManager(), this);
        }

        backupTask = new BackupTask(this, appAdapter, backupPath);

        // A new interstitial for each view. runOnUiThread runs each runnable at once on the UI
        // thread, so creation finishes before loading. Each call has its own try, so a failure is
        // logged with its stack trace and view creation still returns the view.
        interstitialAd = new Interstitial();
        try {
            interstitialAd.activity = getActivity();
            interstitialAd.activity.runOnUiThread(interstitialAd.createRunnable);
        }
        catch (Exception e) {
            Logger.logError("Interstitial#create " + Log.getStackTraceString(e));
        }
        try {
            interstitialAd.activity.runOnUiThread(interstitialAd.loadAdRunnable);
        }
        catch (Exception e) {
            Logger.logError("Interstitial#loadAd " + Log.getStackTraceString(e));
        }

        return view;
    }

    // On each resume the adapter is refreshed, and a new load over the activity's PackageManager
    // starts only if Tasks.isIdle accepts the current loader.
    @Override public void onResume () {
        super.onResume();
        appAdapter.update();
        if (Tasks.isIdle(appLoader)) {
            appLoader = new AppLoader(getActivity().getPackageManager(), this);
            appLoader.execute();
        }
        Logger.logScreen("AppManager - AppFragment");
    }

    @Override public void onCreateOptionsMenu (@NonNull final Menu menu,
                                               @NonNull final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu_app, menu);
    }

    // Returns true for every id handled here, even when a check fails and only a toast shows;
    // unknown ids go to the superclass.
    @Override public boolean onOptionsItemSelected (@NonNull final MenuItem item) {
        boolean actionHandled = true;
        switch (item.getItemId()) {
            case R.id.backupApps:
                Logger.logEvent("Button", "Click", "Backup Apps");
                // Bulk backup has the same storage, readiness and idle checks as the single-app
                // path, plus a non-empty selection; with nothing selected a make_selection toast
                // shows.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (BackupFiles.isReady(backupPath)) {
                        if (Tasks.isIdle(backupTask)) {

                            if (appAdapter.selectedItems.size() > 0) {
                                backupTask = new BackupTask(this, appAdapter, backupPath);
                                // No arguments, unlike the single-app run; the task was given
                                // appAdapter, whose selection was just checked non-empty.
                                backupTask.execute();
                            }
                            else {
                                Toast.makeText(getActivity(),
                                               getString(R.string.make_selection),
                                               Toast.LENGTH_SHORT)
                                     .show();
                            }
                        }
                    }
                    else {
                        Toast.makeText(getActivity(),
                                       getString(R.string.sd_not_mounted),
                                       Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(getActivity(),
                                   getString(R.string.sd_not_mounted),
                                   Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.uninstallApps:
                Logger.logEvent("Button", "Click", "Uninstall Apps");
                // Sends one uninstall request per selected app.
                if (appAdapter.selectedItems.size() > 0) {
                    FragmentActivity activity = getActivity();
                    for (AppInfo appInfo : appAdapter.getSelectedItems()) {
                        AppActions.uninstall(activity, appInfo.packageName);
                    }
                }
                else {
                    Toast.makeText(getActivity(),
                                   getString(R.string.make_selection),
                                   Toast.LENGTH_SHORT).show();
                }
                // Reached whether or not anything was selected, so the interstitial shows in both
                // cases.
                interstitialAd.reset = true;
                interstitialAd.show();
                break;
            // Each sort choice records the order, ticks the item and starts a new load, and
            // onAppsLoaded applies sortOrder when that load ends. sortOrder is set before execute
            // so the finishing load sees it. While a load runs, the tap is ignored and the order
            // and checked item stay as they were.
            case R.id.sort_name_az: {
                Logger.logEvent("Button", "Click", "Sort - AZ");
                if (Tasks.isIdle(appLoader)) {
                    sortOrder = SortOrder.NAME_AZ;
                    item.setChecked(true);
                    appLoader = new AppLoader(getActivity().getPackageManager(), this);
                    appLoader.execute();
                }
                break;
            }
            case R.id.sort_name_za: {
                Logger.logEvent("Button", "Click", "Sort - ZA");
                if (Tasks.isIdle(appLoader)) {
                    sortOrder = SortOrder.NAME_ZA;
                    item.setChecked(true);
                    appLoader = new AppLoader(getActivity().getPackageManager(), this);
                    appLoader.execute();
                }
                break;
            }
            case R.id.sort_size_90: {
                Logger.logEvent("Button", "Click", "Sort - 90");
                if (Tasks.isIdle(appLoader)) {
                    sortOrder = SortOrder.SIZE_90;
                    item.setChecked(true);
                    appLoader = new AppLoader(getActivity().getPackageManager(), this);
                    appLoader.execute();
                }
                break;
            }
            case R.id.sort_size_09: {
                Logger.logEvent("Button", "Click", "Sort - 09");
                if (Tasks.isIdle(appLoader)) {
                    sortOrder = SortOrder.SIZE_09;
                    item.setChecked(true);
                    appLoader = new AppLoader(getActivity().getPackageManager(), this);
                    appLoader.execute();
                }
                break;
            }
            // NONE reloads without sorting, leaving the order in which addApp received the apps.
            case R.id.sort_none:
                Logger.logEvent("Button", "Click", "Sort - None");
                if (Tasks.isIdle(appLoader)) {
                    sortOrder = SortOrder.NONE;
                    item.setChecked(true);
                    appLoader = new AppLoader(getActivity().getPackageManager(), this);
                    appLoader.execute();
                }
                break;
            default:
                actionHandled = super.onOptionsItemSelected(item);
                break;
        }
        return actionHandled;
    }
}
