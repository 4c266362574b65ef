/*
 * Maps a SortOrder code to a comparator over rows, either by name ignoring case or by byte size,
 * in either direction; callers sort the row list with the result.
 */
package burrows.apps.appmanager.utils;

import burrows.apps.appmanager.models.AppInfo;
import burrows.apps.appmanager.models.SortOrder;

import java.util.Collections;
import java.util.Comparator;

public final class AppSorter {

    private static final Comparator<AppInfo> BY_NAME = new Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo a, AppInfo b) {
            // Case is ignored, so Alpha sorts before App Manager, because l comes before p.
            return a.name.compareToIgnoreCase(b.name);
        }
    };

    private static final Comparator<AppInfo> BY_SIZE = new Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo a, AppInfo b) {
            // Compares rather than subtracts, because casting a long difference to int can flip
            // the sign for large sizes.
            return a.size < b.size ? -1 : (a.size == b.size ? 0 : 1);
        }
    };

    /**
     * The comparator of the given SortOrder; NONE keeps the order the rows came in.
     */
    public Comparator<AppInfo> sort(int sortOrder) {
        switch (sortOrder) {
            case SortOrder.NAME_AZ:
                return BY_NAME;
            case SortOrder.NAME_ZA:
                // Reversing the ascending comparators gives Z to A and largest first.
                return Collections.reverseOrder(BY_NAME);
            case SortOrder.SIZE_90:
                return Collections.reverseOrder(BY_SIZE);
            case SortOrder.SIZE_09:
                return BY_SIZE;
            default:
                // Every pair compares equal, so a stable sort such as Collections.sort leaves the
                // rows in loading order; unknown codes also land here.
                return new Comparator<AppInfo>() {
                    @Override
                    public int compare(AppInfo a, AppInfo b) {
                        return 0;
                    }
                };
        }
    }
}
