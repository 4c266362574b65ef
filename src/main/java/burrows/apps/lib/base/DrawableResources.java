/*
 * Holds a drawable resource ID as a plain int constant for code to reference.
 */
package burrows.apps.lib.base;

/**
 * Java file to define various Drawable IDs
 */
public final class DrawableResources {
    public static final int ic_launcher = 2130837590;
}
