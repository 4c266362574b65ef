/*
 * Binds AppInfo entries to backup rows that show only the app name on a card tinted gray when
 * selected. Row taps toggle selection through the inherited SelectableAdapter state. Picks from
 * the row's popup menu go with the row position to the MenuActionListener given at construction.
 */
package burrows.apps.appmanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import burrows.apps.appmanager.R;
import burrows.apps.appmanager.adapter.listener.MenuActionListener;
import burrows.apps.appmanager.adapter.holder.BackupViewHolder;
import burrows.apps.appmanager.models.AppInfo;
import burrows.apps.lib.base.adapter.SelectableAdapter;

public final class BackupAdapter extends SelectableAdapter<AppInfo> {
    
    /**
     * Receives each popup menu pick together with the row position.
     */
    MenuActionListener menuListener;
    
    public BackupAdapter(MenuActionListener menuListener) {
        super();
        this.menuListener = menuListener;
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final BackupViewHolder holder = (BackupViewHolder) viewHolder;
        AppInfo item = getItem(position);
        
        // Both colors are set on every bind because recycled cards would otherwise keep an earlier
        // row's tint.
        int bgColor = selectedItems.get(position) ? Color.LTGRAY : Color.WHITE;
        holder.card.setCardBackgroundColor(bgColor);
        holder.appName.setText(item.name);
        
        // The listeners capture this bind's position, so they act on the index the row had when it
        // was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelection(position);
            }
        });
        holder.popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaced on each opening, so a reused holder's menu reports the row it currently
                // shows.
                holder.popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        menuListener.onMenuAction(menuItem, position);
                        return true;
                    }
                });
                holder.popupMenu.show();
            }
        });
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The RecyclerView attaches the row itself, so attachToRoot is false, while the parent
        // still supplies layout parameters.
        View view = inflater.inflate(R.layout.list_item_backups, parent, false);
        
        return new BackupViewHolder(context, view);
    }
}
