/*
 * Integer codes for the sort choices; AppSorter.sort maps each one to a comparator, and any other
 * value leaves the rows unsorted.
 */
package burrows.apps.appmanager.models;

/**
 * The orders that the sort menus offer. SIZE_90 is largest first, SIZE_09 smallest first.
 */
public final class SortOrder {
    public static final int NONE = 0;
    public static final int NAME_AZ = 1;
    public static final int NAME_ZA = 2;
    public static final int SIZE_90 = 3;
    public static final int SIZE_09 = 4;

    private SortOrder() {
    }
}
