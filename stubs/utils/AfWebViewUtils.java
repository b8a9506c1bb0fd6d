// Stand-in for the social common library's utils.AfWebViewUtils (outside code): opens web pages in
// the app-factory web container and hands it native JS objects. Page options travel as the
// container's "_maf_*" query parameters (_maf_btn_ids, _maf_menu_ids, _maf_left_button); JS objects
// are registered with the app-factory event "event_register_appfactory_jsbridge".
package utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public final class AfWebViewUtils {
    private AfWebViewUtils() {
    }

    public static void startAfWebView(Context context, String url) {
        startAfWebView(context, url, null);
    }

    public static void startAfWebView(Context context, String url, String title) {
        startAfWebView(context, url, title, false, null, null);
    }

    public static void startAfWebView(Context context, String url, String title, boolean showMenu,
                                      String[] menuIds, String leftButton) {
        AppFactory.instance().goPage(context, buildAfWebViewUrl(url, title, null, showMenu, menuIds, leftButton));
    }

    /**
     * The web container address of {@code url}: buttons, menus (only when {@code showMenu}) and the
     * left-button action become _maf_* parameters. The title comes from the page itself.
     */
    public static String buildAfWebViewUrl(String url, String title, String[] buttonIds, boolean showMenu,
                                           String[] menuIds, String leftButton) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (buttonIds != null && buttonIds.length > 0) {
            builder.appendQueryParameter("_maf_btn_ids", TextUtils.join(",", buttonIds));
        }
        if (showMenu && menuIds != null && menuIds.length > 0) {
            builder.appendQueryParameter("_maf_menu_ids", TextUtils.join(",", menuIds));
        }
        if (!TextUtils.isEmpty(leftButton)) {
            builder.appendQueryParameter("_maf_left_button", leftButton);
        }
        return builder.build().toString();
    }

    /** Makes {@code jsObject} reachable from pages' JavaScript under {@code name}. */
    public static void injectToJS(Context context, String name, Object jsObject) {
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("key_js_object", jsObject);
        param.put("key_js_name", name);
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_jsbridge", param);
    }
}
