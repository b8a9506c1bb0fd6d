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

    /**
     * Components put these parameter keys into event maps. Changing a value breaks any component
     * still sending the old string.
     */
    public static final String KEY_JS_OBJECT = "key_js_object";
    public static final String KEY_JS_NAME = "key_js_name";

    /** Page parameters: left button, button ids and menu ids to show. */
    public static final String MAF_LEFT_BUTTON = "_maf_left_button";
    public static final String MAF_BTN_IDS = "_maf_btn_ids";
    public static final String MAF_MENU_IDS = "_maf_menu_ids";

    /**
     * Holds constants only and is never instantiated.
     */
    private WebViewConst() {
    }
}
