/*
 * Holds named public static final int values for other code to read, with no behaviour and no
 * instance state. Most fields get their value in the declaration and are compile-time constants;
 * five are blank finals given their values in the static initializer at the bottom, so callers see
 * them differently. Field names run in character-code order, so an underscore sorts after digits
 * and uppercase letters but before lowercase ones, and new entries should keep that order.
 */
package burrows.apps.lib.base;

/**
 * Java file to define various String IDs
 */
public final class StringIds {
    /**
     * A field initialised in its declaration is a constant expression, so the compiler copies its
     * value into every class that reads it; a changed value reaches those classes only when they
     * are recompiled, and reading it does not initialise this class.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    public static final int abc_action_bar_home_description_format = 2131230765;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230766;
    public static final int abc_action_bar_up_description = 2131230721;
    public static final int abc_action_menu_overflow_description = 2131230722;
    public static final int abc_action_mode_done = 2131230723;
    public static final int abc_activity_chooser_view_see_all = 2131230724;
    public static final int abc_activitychooserview_choose_application = 2131230725;
    /**
     * Sits before abc_searchview_description_clear because '_' has a lower character code than
     * 'v'.
     */
    public static final int abc_search_hint = 2131230767;
    public static final int abc_searchview_description_clear = 2131230726;
    public static final int abc_searchview_description_query = 2131230727;
    public static final int abc_searchview_description_search = 2131230728;
    public static final int abc_searchview_description_submit = 2131230729;
    public static final int abc_searchview_description_voice = 2131230730;
    public static final int abc_shareactionprovider_share_with = 2131230731;
    public static final int abc_shareactionprovider_share_with_application = 2131230732;
    public static final int abc_toolbar_collapse_description = 2131230768;
    public static final int app_ad_banner = 2131230770;
    public static final int app_ad_interstitial = 2131230771;
    /**
     * Declared without a value and assigned in the static block, so this is not a constant
     * expression: callers read it from this class at run time, it cannot be a switch case label or
     * an annotation value, and the first read runs the class initializer.
     */
    public static final int app_analytics;
    /**
     * Blank final like app_analytics; the compiler rejects the class unless the static block
     * assigns it exactly once.
     */
    public static final int app_analytics_flurry;
    public static final int app_license = 2131230774;
    /**
     * Blank final, assigned in the static block.
     */
    public static final int app_name;
    /**
     * Follows app_name because '_' sorts before 'b'.
     */
    public static final int appbar_scrolling_view_behavior = 2131230776;
    public static final int auth_google_play_services_client_facebook_display_name = 2131230777;
    public static final int auth_google_play_services_client_google_display_name = 2131230778;
    public static final int common_android_wear_notification_needs_update_text = 2131230733;
    public static final int common_android_wear_update_text = 2131230734;
    public static final int common_android_wear_update_title = 2131230735;
    public static final int common_google_play_services_api_unavailable_text = 2131230736;
    public static final int common_google_play_services_enable_button = 2131230737;
    public static final int common_google_play_services_enable_text = 2131230738;
    public static final int common_google_play_services_enable_title = 2131230739;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131230740;
    public static final int common_google_play_services_install_button = 2131230741;
    public static final int common_google_play_services_install_text_phone = 2131230742;
    public static final int common_google_play_services_install_text_tablet = 2131230743;
    public static final int common_google_play_services_install_title = 2131230744;
    public static final int common_google_play_services_invalid_account_text = 2131230745;
    public static final int common_google_play_services_invalid_account_title = 2131230746;
    public static final int common_google_play_services_needs_enabling_title = 2131230747;
    public static final int common_google_play_services_network_error_text = 2131230748;
    public static final int common_google_play_services_network_error_title = 2131230749;
    public static final int common_google_play_services_notification_needs_update_title = 2131230750;
    public static final int common_google_play_services_notification_ticker = 2131230751;
    public static final int common_google_play_services_sign_in_failed_text = 2131230752;
    public static final int common_google_play_services_sign_in_failed_title = 2131230753;
    public static final int common_google_play_services_unknown_issue = 2131230754;
    public static final int common_google_play_services_unsupported_text = 2131230755;
    public static final int common_google_play_services_unsupported_title = 2131230756;
    public static final int common_google_play_services_update_button = 2131230757;
    public static final int common_google_play_services_update_text = 2131230758;
    public static final int common_google_play_services_update_title = 2131230759;
    public static final int common_google_play_services_updating_text = 2131230760;
    public static final int common_google_play_services_updating_title = 2131230761;
    public static final int common_open_on_phone = 2131230762;
    public static final int common_signin_button_text = 2131230763;
    public static final int common_signin_button_text_long = 2131230764;
    public static final int data_path = 2131230788;
    public static final int menu_about = 2131230794;
    public static final int menu_donate = 2131230795;
    public static final int menu_feedback = 2131230796;
    /**
     * Blank final, assigned in the static block; menu_help_feedback after it is an ordinary
     * constant.
     */
    public static final int menu_help;
    public static final int menu_help_feedback = 2131230798;
    public static final int menu_home = 2131230799;
    public static final int menu_play = 2131230800;
    public static final int menu_search = 2131230801;
    public static final int menu_settings = 2131230802;
    public static final int menu_share = 2131230803;
    public static final int menu_version = 2131230805;
    public static final int status_bar_notification_info_overflow = 2131230815;
    public static final int text_build = 2131230820;
    /**
     * Last blank final, assigned in the static block.
     */
    public static final int text_version;

    static {
        // Runs once, when the class is first initialised, and must assign each of the five blank
        // finals above exactly once; a new blank final without a line here, or one assigned twice,
        // is a compile error.
        app_analytics = 2131230772;
        app_analytics_flurry = 2131230773;
        app_name = 2131230775;
        menu_help = 2131230797;
        text_version = 2131230821;
    }
}
