/*
 * Callback for a row's popup menu pick and that row's adapter position.
 */
package burrows.apps.appmanager.adapter.listener;

import android.view.MenuItem;

public interface MenuActionListener {
    
    void onMenuAction(MenuItem menuItem, int position);
}
