package com.nd.smartcan.appfactory.script.webkit.utils;

/**
 * Constants shared by the H5 (webview) container: event names components use to talk to it, the
 * keys of their parameters, and the X5 kernel switch.
 */
public final class WebViewConst {

    /** Whether pages use the X5 kernel; set to false on devices where it cannot be started. */
    public static volatile boolean isUseX5 = true;

    /** Where a registered menu entry is shown. */
    public enum MenuType {
        /** In the page's own menu. */
        BASIC,
        /** In the page's extended ("more") menu. */
        EXTEND
    }

    public static final String EVENT_REGISTER_APPFACTORY_JSBRIDGE = "event_register_appfactory_jsbridge";
    public static final String EVENT_REGISTER_APPFACTORY_MENU = "event_register_appfactory_menu";
    public static final String EVENT_COPY_URL = "event_copyUrl";
    public static final String EVENT_OPEN_WITH_BROWSER = "event_openWithBrowser";

    public static final String KEY_JS_OBJECT = "key_js_object";
    public static final String KEY_JS_NAME = "key_js_name";
    public static final String KEY_CURRENT_URL = "key_current_url";
    public static final String KEY_MENU_ID = "key_menu_id";
    public static final String KEY_MENU_NAME = "key_menu_name";
    public static final String KEY_MENU_NAME_ID = "key_menu_name_id";
    public static final String KEY_MENU_ICON = "key_menu_icon";
    public static final String KEY_MENU_ICON_RES_NAME = "key_menu_icon_res_name";
    public static final String KEY_MENU_CLICK_EVENT_NAME = "key_menu_click_event_name";
    public static final String KEY_MENU_ACTIVITY_CALLBACK_EVENT_NAME = "key_menu_activity_callback_event_name";
    public static final String KEY_MENU_EXTEND_MESSAGE = "key_menu_extend_message";
    public static final String KEY_MENU_PARAMETER_TYPE = "key_menu_parameter_type";

    /** Page parameters: left button, button ids and menu ids to show. */
    public static final String MAF_LEFT_BUTTON = "_maf_left_button";
    public static final String MAF_BTN_IDS = "_maf_btn_ids";
    public static final String MAF_MENU_IDS = "_maf_menu_ids";

    private WebViewConst() {
    }
}
