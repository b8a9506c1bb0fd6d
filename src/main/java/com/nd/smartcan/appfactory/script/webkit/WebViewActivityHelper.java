/*
 * Static helpers for webview pages. isWebViewWantMonitorEvent accepts four exact event names, and
 * monitorEvent sends those same four to registerJsBridge, registerMenu, copyUrl and
 * openWithBrowser. Each handler reads its values from a property map under fixed key strings and
 * returns null. Menus and JS modules are registered in the JsBridgeManager singleton. copyUrl
 * writes to the clipboard and shows a toast, while openWithBrowser checks the text against a URL
 * pattern before launching an ACTION_VIEW intent. getCustomHeaders turns a URI-encoded JSON string
 * into a header map.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.common.AdapterJsModule;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.common.MenuBean;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebViewActivityHelper {
    /**
     * The private constructor and final class keep this a holder of static methods only.
     */
    private WebViewActivityHelper() {
    };
    private static final String TAG = "WebViewActivityHelper";


    //会监听的webview 事件，注意前缀是 event_
    public static boolean isWebViewWantMonitorEvent(String eventName) {
        // Matching is exact and case-sensitive; any other name, including null, gives false.
        boolean isWebViewWantMonitor = false ; //默认是false

        if ("event_register_appfactory_jsbridge".equals(eventName)) {
            isWebViewWantMonitor = true;
        } else if ("event_register_appfactory_menu".equals(eventName)) {
            isWebViewWantMonitor = true;
        } else if ("event_copyUrl".equals(eventName)) {
            // copy url to clipboard
            isWebViewWantMonitor = true;
        } else if ("event_openWithBrowser".equals(eventName)) {
            isWebViewWantMonitor = true;
        }

        return isWebViewWantMonitor;
    }

    public static void monitorEvent(Context context, String eventName, Map properties) {
        try {
            // Unknown names are ignored without a log, and any exception from a handler is caught
            // below, so nothing propagates to the caller.
            if ("event_register_appfactory_jsbridge".equals(eventName)) {
                //object must be object of JsModle
                registerJsBridge(context,properties);
            } else if ("event_register_appfactory_menu".equals(eventName)) {
                //menu from webview must has icon , this icon began with res prefix
                registerMenu(context,properties);
            } else if ("event_copyUrl".equals(eventName)) {
                //copy url from application.value is String
                copyUrl(context,properties);
            } else if ("event_openWithBrowser".equals(eventName)) {
                // open url with browser from  application.value is String
                openWithBrowser(context,properties);
            }
        } catch (Exception e) {//非法没有参数
            Logger.w(TAG, "monitorEvent Exception "+ e.getMessage());
        }
    }

    public static MapScriptable registerMenu(Context context,Map table) {
        try {
            // A null map is only logged here, then the first table.get throws a
            // NullPointerException that is caught at the end, so no menu is registered.
            if (null == table) {
                Logger.w(TAG,"\u53d1\u73b0\u6ce8\u518c\u7684\u83dc\u5355\u53c2\u6570\u662f\u7a7a\uff0c\u65e0\u6548\u6ce8\u518c");
            }
           // Prefixing with "" turns a missing key into the text "null". For example, a map
           // without key_menu_id yields menuId "null", which passes the emptiness check below.
           String menuName_ID = "" + table.get("key_menu_name_id");
            String menuId = "" + table.get("key_menu_id");
            String menuName = "" + table.get("key_menu_name");
            String onClickEventName = "" + table.get("key_menu_click_event_name");
            String menuCallbackEventName = "" + table.get("key_menu_activity_callback_event_name");
            Object menuIcon = table.get("key_menu_icon");
            String str_menuIconResName = "" + table.get("key_menu_icon_res_name");
            String str_menuExtendMsg = "" + table.get("key_menu_extend_message");
            // A value of any other type throws ClassCastException, which is not caught here but is
            // caught in monitorEvent.
            WebViewConst.MenuType  menuType = (WebViewConst.MenuType) table.get("key_menu_parameter_type");
            //检测发现
            if (TextUtils.isEmpty(menuId) || TextUtils.isEmpty(menuName)) {
                Logger.w(TAG, "\u65e0\u6548\u7684webview\u83dc\u5355\uff0cid\u548c\u540d\u5b57\u4e24\u8005\u90fd\u4e0d\u80fd\u4e3a\u7a7a");
            } else {
                if (null == menuType ) {
                    menuType = WebViewConst.MenuType.BASIC;
                }
                MenuBean mb = new MenuBean();
                mb.setExtendMsg(str_menuExtendMsg);
                mb.setMenuId(menuId);
                mb.setMenuName(menuName);
                mb.setOnClickEventName(onClickEventName);
                mb.setOnCallbackName(menuCallbackEventName);
                mb.setType(menuType);
                mb.setMenuNameResourceId(menuName_ID);
                //设置ICON
                if (null != menuIcon && menuIcon instanceof Drawable) {
                    mb.setMenuIcon((Drawable) menuIcon);
                }  else {
                    Logger.i(TAG, "\u6ce8\u518c\u7684\u83dc\u5355 menuIcon \u4e0d\u662fDrawable\u7c7b\u578b id\u662f" + menuId + "menuName=" + menuName);
                }
                mb.setMenuIconResName(str_menuIconResName);
                // The bean goes into the shared JsBridgeManager singleton rather than being
                // returned; the method still returns null.
                JsBridgeManager.getInstance().regiestMenu(mb);
            }
        } catch (NullPointerException ex) {
            Logger.w(TAG, ex.getMessage());
        }
        return null;
    }

    public static  MapScriptable copyUrl(Context context, Map table) {
        // Both the context and its application context are needed, for the clipboard service and
        // the toast.
        if (null == context || null == context.getApplicationContext()) {//否则Crash
            Logger.w(TAG, "null == context || null == context.getApplicationContext()");
            return null;
        }

        try {
            if (null == table) {
                Logger.w(TAG,"\u53d1\u73b0\u62f7\u8d1d\u7684\u53c2\u6570\u662f\u7a7a\uff0c\u65e0\u6548\u6ce8\u518c");
            } else {
                // A non-String value throws ClassCastException, which is caught below, so the
                // clipboard is left unchanged.
                String currentUrl = (String) table.get("key_current_url");
                ClipboardManager cm = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(currentUrl);//这里不仅仅是URL
                // The toast is shown with the caller's context and a string resource from this
                // app's R class.
                Toast.makeText(context, context.getString(R.string.appfactory_webview_copy_to_clipboard),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Logger.w(TAG,ex.getMessage());
        }
        return null;
    }

    public static MapScriptable openWithBrowser(Context context,Map table) {
        try {
            // As in registerMenu, a null map is logged and then fails on table.get with an
            // exception that the catch below handles.
            if (null == table) {
                Logger.w(TAG,"\u53d1\u73b0\u62f7\u8d1d\u7684\u53c2\u6570\u662f\u7a7a\uff0c\u65e0\u6548\u6ce8\u518c");
            }
            String currentUrl = (String) table.get("key_current_url");
            // A missing key and an empty string are treated alike: nothing is opened.
            if (TextUtils.isEmpty(currentUrl)) {
                Logger.w(TAG,"\u53d1\u73b0\u94fe\u63a5\u662f\u7a7a\uff0c\u65e0\u6cd5\u6253\u5f00");
            } else {
                // 每次调用都会重新编译正则表达式
                Pattern pattern = Pattern.compile(
                        "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?",
                        Pattern.CASE_INSENSITIVE);
                // 字符串是否与正则表达式相匹配
                Matcher matcher = pattern.matcher(currentUrl);
                // find searches anywhere in the text, so a string with a leading word followed by
                // an http address still passes, and the whole string is then parsed as the URI.
                // The pattern requires an http, ftp or https scheme plus a host ending in a 2–6
                // letter suffix or a dotted IPv4 address.
                if(!matcher.find()){
                    Toast.makeText(context, context.getString(R.string.appfactory_webview_is_not_url),
                            Toast.LENGTH_SHORT).show();
                }else {
                    // 使用默认浏览器打开
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(currentUrl);
                    intent.setData(content_url);
                    // A failure here, such as no app handling the URI, is caught below and only
                    // logged.
                    context.startActivity(intent);
                }
            }
        } catch (Exception ex) {
            Logger.w(TAG,ex.getMessage());
        }
        return null;
    }

    public static MapScriptable registerJsBridge(Context context, Map table) {
        try {
            // A null map throws a NullPointerException here, which is caught and logged.
            Object obj = table.get("key_js_object");
            String name = (String) table.get("key_js_name");
            // The boolean appended to the log is obj == null.
            Logger.i(TAG, "name is " + name + " \u5bf9\u8c61\u4e0d\u4e3a\u7a7a" + (obj == null));
            if (null != obj) {
                IJsModule iJsModule = null;
                // Objects that do not implement IJsModule are wrapped in AdapterJsModule under the
                // given name, which may be null if the key is absent.
                if (obj instanceof IJsModule) {
                    iJsModule = (IJsModule) obj;
                } else {//如果不是IJsModule，只能封装为 AdapterJsModule 来使用
                    iJsModule = new AdapterJsModule(name,obj);
                }
                //register listener to jsbridge
                JsBridgeManager.getInstance().registerJsBirdge(iJsModule);
            }
        } catch (NullPointerException ex) {
            Logger.w(TAG, ex.getMessage());
        }
        return null;
    }

    /**
     * 得到webview的自定义请求头
     */
    public static Map<String, String> getCustomHeaders(String headObString) {
        // An empty or null input gives null. Input that does not parse gives an empty map, so
        // callers can tell "no headers given" from "headers unreadable".
        if (TextUtils.isEmpty(headObString)) {
            return null;
        }
        Map<String,String> headerMap = new HashMap<>();
        // The input is expected to be URI-encoded JSON, decoded by ProtocolUtils before parsing.
        String headJOB = ProtocolUtils.UriDecode(headObString);

        try {
            ObjectMapper mapper = new ObjectMapper();
            // The time zone only affects how Jackson handles dates; header values are copied as
            // read.
            mapper.setTimeZone(TimeZone.getDefault());
            headerMap.putAll(mapper.readValue(headJOB, Map.class));
        } catch (Exception e) {
            Logger.e(TAG, "getCustomHeaders json parse error " + e.getMessage());
        }
        return headerMap;
    }
}
