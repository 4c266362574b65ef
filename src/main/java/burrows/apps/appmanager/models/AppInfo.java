/*
 * Plain mutable holder for one list row; loaders fill its public fields, and the sorters and
 * adapters read them directly.
 */
package burrows.apps.appmanager.models;

import android.graphics.drawable.Drawable;

/**
 * One row of either tab: an installed app, or a backed-up APK (name, apkPath and size only).
 */
public final class AppInfo {
    public Drawable icon;
    public String name;
    public long size;
    public String packageName;
    public String apkPath;
    public String version;
}
