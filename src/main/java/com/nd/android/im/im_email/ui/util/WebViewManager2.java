package com.nd.android.im.im_email.ui.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 说明：封装对外的webview的打开方法 强制使用MAF的webview打开，url进行统一处理
 *
 */
public class WebViewManager2 {

    public static void openPage(Context context, String url, final Map<String, String> extras) {
        // openPage always supplies these four menu ids.
        openPageWithMenus(context, url, extras, "chat_web_view_menu_reload",
                "chat_web_view_menu_share", "chat_web_view_menu_copy", "chat_web_view_menu_open_with");
    }

    public static void openPageWithMenus(Context context, String url,
                                         final Map<String, String> extras, String... menuId) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        AppFactory.instance().goPage(context, combineParams(url, extras, menuId));
    }

    protected static String combineParams(String uri, final Map<String, String> extras, String... menuId) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }

        // A non-null extras map is written into directly, so the caller's map gains the two _maf_
        // keys.
        final Map<String, String> params = extras == null ? new HashMap<String, String>()
                : extras;
        params.put("_maf_menu_ids", joinMenuIds(menuId));
        params.put("_maf_down_start_event_name", "im_web_url_download_event_name");

        final Uri.Builder buildUrl = Uri.parse(uri).buildUpon();
        {
            // Parameters are appended after any query already in the URL, in the map's iteration
            // order.
            for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it
                    .hasNext(); ) {
                Map.Entry<String, String> entry = it.next();

                buildUrl.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // Encoded commas are restored so parameter values reach the page as e.g. "a,b" rather
        // than "a%2Cb"; other escapes are kept so parameter boundaries and values stay intact.
        return buildUrl.toString().replace("%2C", ",");
    }

    private static String joinMenuIds(String... menuId) {
        final StringBuilder builder = new StringBuilder();
        for (String id : menuId) {
            // Inserting at the current length appends; with ids ("a", "b") the builder holds
            // "a,b," before the trailing comma is cut, and no ids give "".
            builder.insert(builder.length(), id + ",");
        }
        // 去掉末尾的逗号
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }
}
