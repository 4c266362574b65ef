/*
 * Lets AppFragment's swipe-to-refresh work only while the list's first row is fully visible: after
 * each scroll, position 0 enables it, and any other result, including -1 when no row is fully
 * visible, disables it.
 */
package burrows.apps.appmanager.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;

final class AppScrollListener extends OnScrollListener {
    final AppFragment fragment;

    AppScrollListener (final AppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged (final RecyclerView recyclerView, final int newState) {
    }

    @Override
    public final void onScrolled (final RecyclerView recyclerView, final int dx, final int dy) {
        fragment.refreshLayout.setEnabled(fragment.layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
    }
}
