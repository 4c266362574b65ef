/*
 * Starts a fresh BackupLoader over the fragment's backupPath when the user pulls to refresh,
 * storing it in the shared backupLoader field; nothing happens while Tasks.isIdle rejects the
 * current loader.
 */
package burrows.apps.appmanager.fragments;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import burrows.apps.appmanager.utils.tasks.BackupLoader;
import burrows.apps.lib.base.util.Tasks;

final class BackupRefreshListener implements OnRefreshListener {

    final BackupFragment fragment;

    BackupRefreshListener (final BackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onRefresh () {
        if (Tasks.isIdle(fragment.backupLoader)) {
            fragment.backupLoader = new BackupLoader(fragment, fragment.backupPath);
            fragment.backupLoader.execute();
        }
    }
}
