package burrows.apps.lib.base;

/**
 * Java file for miscellaneous resource IDs such as menus
 */
public final class MiscIds {
    /**
     * help_actionbar and main are set in the static block, so unlike menu_drawer they are not
     * compile-time constants.
     */
    public static final int help_actionbar;
    public static final int main;
    public static final int menu_drawer = 2131689478;

    static {
        help_actionbar = 2131689474;
        main = 2131689475;
    }
}
