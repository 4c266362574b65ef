/*
 * Starts a fresh AppLoader for the given AppFragment when the user pulls to refresh, storing it in
 * the fragment's shared appLoader field; if Tasks.isIdle rejects the current loader, the pull does
 * nothing.
 */
package burrows.apps.appmanager.fragments;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import burrows.apps.appmanager.utils.tasks.AppLoader;
import burrows.apps.lib.base.util.Tasks;

final class AppRefreshListener implements OnRefreshListener {

    final AppFragment fragment;

    AppRefreshListener (final AppFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onRefresh () {
        if (Tasks.isIdle(fragment.appLoader)) {
            fragment.appLoader = new AppLoader(fragment.getActivity().getPackageManager(), fragment);
            fragment.appLoader.execute();
        }
    }
}
