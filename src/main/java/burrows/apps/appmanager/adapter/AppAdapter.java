/*
 * Binds AppInfo entries to card rows that show icon, name, formatted size and package name,
 * tinting selected rows gray. A row tap toggles its selection through the inherited
 * SelectableAdapter state. A tap on the row's overflow view opens the holder's popup menu, whose
 * picks go with the row position to the MenuActionListener given at construction.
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
import burrows.apps.appmanager.adapter.holder.AppViewHolder;
import burrows.apps.appmanager.models.AppInfo;
import burrows.apps.lib.base.adapter.SelectableAdapter;

import org.apache.commons.io.FileUtils;

public final class AppAdapter extends SelectableAdapter<AppInfo> {
    
    /**
     * Receives each popup menu pick together with the row position; set once by the constructor.
     */
    MenuActionListener menuListener;
    
    public AppAdapter(MenuActionListener menuListener) {
        super();
        this.menuListener = menuListener;
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final AppViewHolder holder = (AppViewHolder) viewHolder;
        AppInfo item = getItem(position);
        
        // Rows are recycled, so the color is set on every bind in both cases; otherwise a reused
        // card could keep the gray of an earlier selected row.
        int bgColor = selectedItems.get(position) ? Color.LTGRAY : Color.WHITE;
        holder.card.setCardBackgroundColor(bgColor);
        holder.icon.setImageDrawable(item.icon);
        holder.appName.setText(item.name);
        // byteCountToDisplaySize rounds down to whole units, so 1,500,000 bytes shows as 1 MB.
        holder.packageSize.setText(FileUtils.byteCountToDisplaySize(item.size));
        holder.packageName.setText(item.packageName);
        
        // Both listeners capture the position passed to this bind, so they act on the index the
        // row had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelection(position);
            }
        });
        holder.popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu listener is set each time the menu is opened, replacing the previous
                // one, so a reused holder reports the position of the row it now shows.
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
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout parameters from the XML apply.
        View view = inflater.inflate(R.layout.list_item_apps, parent, false);
        
        return new AppViewHolder(context, view);
    }
}
