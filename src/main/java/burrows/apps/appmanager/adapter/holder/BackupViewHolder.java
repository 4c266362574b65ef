/*
 * Holds the views of one backup row, looked up once at creation: the card, the app name and the
 * overflow view. It adds a popup menu anchored to that view and filled from the backup context
 * menu resource. The adapter reads these public fields when binding.
 */
package burrows.apps.appmanager.adapter.holder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import burrows.apps.appmanager.R;

public final class BackupViewHolder extends RecyclerView.ViewHolder {
    
    public final CardView card;
    public final ImageView popupView;
    public final TextView appName;
    public final PopupMenu popupMenu;
    
    public BackupViewHolder(Context context, View itemView) {
        super(itemView);
        
        card = itemView.findViewById(R.id.backCardView);
        appName = itemView.findViewById(R.id.backAppName);
        popupView = itemView.findViewById(R.id.backPopupView);
        
        // Reused for every row this holder shows; only its click listener changes between binds.
        popupMenu = new PopupMenu(context, popupView);
        popupMenu.inflate(R.menu.contextmenu_backup);
    }
}
