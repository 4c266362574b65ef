/*
 * Looks up the views of one app row once, when the holder is created, so later binds do not search
 * the view tree again. It also builds a popup menu anchored to the row's overflow view from the
 * app context menu resource. The fields are public so the adapter can fill and wire them directly.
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

public final class AppViewHolder extends RecyclerView.ViewHolder {
    
    public final CardView card;
    public final ImageView icon, popupView;
    public final TextView appName, packageName, packageSize;
    public final PopupMenu popupMenu;
    
    public AppViewHolder(Context context, View itemView) {
        super(itemView);
        
        card = itemView.findViewById(R.id.appCardView);
        icon = itemView.findViewById(R.id.appImageView);
        appName = itemView.findViewById(R.id.appAppName);
        packageName = itemView.findViewById(R.id.appPackageName);
        packageSize = itemView.findViewById(R.id.appPackageSize);
        popupView = itemView.findViewById(R.id.appPopupView);
        
        // Built once per holder and reused for every row it is bound to; the adapter only sets its
        // click listener and shows it.
        popupMenu = new PopupMenu(context, popupView);
        popupMenu.inflate(R.menu.contextmenu_app);
    }
}
