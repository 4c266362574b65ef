/*
 * Holds named public static final int values for other code to read, with no behaviour and no
 * instance state. Most fields are compile-time constants set in their declaration; nine are blank
 * finals given their values in the static initializer, which makes them run-time reads rather than
 * inlined values. Names run in character-code order, so digits and uppercase letters sort before
 * an underscore, which sorts before lowercase letters. The fields are plain ints, so the compiler
 * does not stop one of them being passed where a value from StringIds or MiscIds is expected.
 */
package burrows.apps.lib.base;

/**
 * Java file to define various View IDs
 */
public final class ViewIds {
    /**
     * Declaration-initialised fields like this are inlined into every class that reads them, so a
     * changed value only reaches callers after they are recompiled, and reading one does not
     * initialise this class.
     */
    public static final int action0 = 2131624065;
    public static final int action_bar = 2131624026;
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624025;
    public static final int action_bar_root = 2131624021;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle = 2131623998;
    public static final int action_bar_title = 2131623997;
    public static final int action_context_bar = 2131624027;
    public static final int action_divider = 2131624069;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    public static final int action_mode_bar = 2131624023;
    public static final int action_mode_bar_stub = 2131624022;
    public static final int action_mode_close_button = 2131623999;
    /**
     * Blank final assigned in the static block: not a constant expression, so it cannot be a
     * switch case label or an annotation value, and its first read runs the class initializer.
     */
    public static final int actionbar_feedback;
    /**
     * Blank final, assigned in the static block.
     */
    public static final int actionbar_play_store;
    public static final int activity_chooser_view_content = 2131624000;
    public static final int adjust_height = 2131623980;
    public static final int adjust_width = 2131623981;
    public static final int alertTitle = 2131624010;
    public static final int always = 2131623982;
    public static final int beginning = 2131623978;
    public static final int bottom = 2131623963;
    public static final int buttonPanel = 2131624016;
    public static final int cancel_action = 2131624066;
    public static final int center = 2131623964;
    public static final int center_horizontal = 2131623965;
    public static final int center_vertical = 2131623966;
    public static final int checkbox = 2131624018;
    public static final int chronometer = 2131624072;
    public static final int clip_horizontal = 2131623967;
    public static final int clip_vertical = 2131623968;
    public static final int collapseActionView = 2131623983;
    public static final int contentPanel = 2131624011;
    public static final int custom = 2131624015;
    public static final int customPanel = 2131624014;
    public static final int decor_content_parent = 2131624024;
    public static final int default_activity_button = 2131624003;
    public static final int dialog = 2131623987;
    public static final int disableHome = 2131623950;
    public static final int dropdown = 2131623988;
    public static final int edit_query = 2131624028;
    public static final int end = 2131623969;
    public static final int end_padder = 2131624077;
    public static final int enterAlways = 2131623957;
    public static final int enterAlwaysCollapsed = 2131623958;
    public static final int exitUntilCollapsed = 2131623959;
    public static final int expand_activities_button = 2131624001;
    public static final int expanded_menu = 2131624017;
    public static final int fill = 2131623970;
    public static final int fill_horizontal = 2131623971;
    public static final int fill_vertical = 2131623972;
    public static final int fixed = 2131623989;
    public static final int group = 2131624095;
    public static final int group2 = 2131624097;
    public static final int home = 2131623940;
    public static final int homeAsUp = 2131623951;
    public static final int icon = 2131624005;
    public static final int ifRoom = 2131623984;
    public static final int image = 2131624002;
    public static final int info = 2131624076;
    public static final int item_touch_helper_previous_elevation = 2131623941;
    public static final int left = 2131623973;
    public static final int line1 = 2131624070;
    public static final int line3 = 2131624074;
    /**
     * Comes before list_item because 'M' has a lower character code than '_'.
     */
    public static final int listMode = 2131623947;
    public static final int list_item = 2131624004;
    public static final int media_actions = 2131624068;
    /**
     * This and the next four fields are blank finals, assigned in the static block; code that
     * switches over these values needs if/else chains instead of case labels.
     */
    public static final int menu_about_app;
    public static final int menu_app_help;
    public static final int menu_download_paid_version;
    public static final int menu_nav_home;
    public static final int menu_share_app;
    public static final int middle = 2131623979;
    public static final int mini = 2131623977;
    public static final int multiply = 2131623992;
    public static final int never = 2131623985;
    public static final int none = 2131623952;
    public static final int normal = 2131623948;
    public static final int parallax = 2131623961;
    public static final int parentPanel = 2131624007;
    public static final int pin = 2131623962;
    public static final int progress_circular = 2131623942;
    public static final int progress_horizontal = 2131623943;
    public static final int radio = 2131624020;
    public static final int right = 2131623974;
    public static final int screen = 2131623993;
    public static final int scroll = 2131623960;
    /**
     * Comes before scrollable because uppercase 'V' sorts before lowercase 'a'.
     */
    public static final int scrollView = 2131624012;
    public static final int scrollable = 2131623990;
    public static final int search_badge = 2131624030;
    public static final int search_bar = 2131624029;
    public static final int search_button = 2131624031;
    public static final int search_close_btn = 2131624036;
    public static final int search_edit_frame = 2131624032;
    public static final int search_go_btn = 2131624038;
    public static final int search_mag_icon = 2131624033;
    public static final int search_plate = 2131624034;
    public static final int search_src_text = 2131624035;
    public static final int search_voice_btn = 2131624039;
    public static final int select_dialog_listview = 2131624040;
    public static final int shortcut = 2131624019;
    public static final int showCustom = 2131623953;
    public static final int showHome = 2131623954;
    public static final int showTitle = 2131623955;
    public static final int snackbar_action = 2131624055;
    public static final int snackbar_text = 2131624054;
    public static final int split_action_bar = 2131623944;
    public static final int src_atop = 2131623994;
    public static final int src_in = 2131623995;
    public static final int src_over = 2131623996;
    public static final int start = 2131623975;
    public static final int status_bar_latest_event_content = 2131624067;
    public static final int submit_area = 2131624037;
    public static final int tabMode = 2131623949;
    public static final int text = 2131624075;
    public static final int text2 = 2131624073;
    /**
     * Follows text2 because the digit '2' sorts before 'S'.
     */
    public static final int textSpacerNoButtons = 2131624013;
    public static final int time = 2131624071;
    public static final int title = 2131624006;
    public static final int title_template = 2131624009;
    /**
     * Blank final, assigned in the static block.
     */
    public static final int toolbar;
    public static final int top = 2131623976;
    public static final int topPanel = 2131624008;
    public static final int up = 2131623945;
    public static final int useLogo = 2131623956;
    public static final int view_offset_helper = 2131623946;
    /**
     * Blank final, assigned in the static block.
     */
    public static final int webview;
    public static final int withText = 2131623986;
    public static final int wrap_content = 2131623991;

    static {
        // Runs once, when the class is first initialised, and must assign each of the nine blank
        // finals exactly once; a blank final declared above without an assignment here, or
        // assigned twice, fails to compile.
        actionbar_feedback = 2131624084;
        actionbar_play_store = 2131624085;
        menu_about_app = 2131624099;
        menu_app_help = 2131624098;
        menu_download_paid_version = 2131624100;
        menu_nav_home = 2131624096;
        menu_share_app = 2131624086;
        toolbar = 2131624041;
        webview = 2131624042;
    }
}
