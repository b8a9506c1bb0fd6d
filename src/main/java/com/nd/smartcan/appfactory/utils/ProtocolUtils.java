package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.datalayer.tools.MemberWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The core's helpers for page addresses, routes, component ids and the results handed back to
 * script pages.
 */
public final class ProtocolUtils {

    private static final String TAG = "ProtocolUtils";
    private static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";
    /** A page address that sets the log level, such as cmp://log/level?level=3. */
    private static final String LOG_LEVEL_PAGE = "cmp://log/level";
    private static final String DEV_TOOL_PAGE = "cmp://devtool";
    /** An event parameter that makes an async trigger wait for every receiver. */
    private static final String WAIT_DOWN = "_apf_wait_down";

    private ProtocolUtils() {
    }

    public static boolean isEmpty(String s) {
        // A whitespace-only string counts as empty.
        return s == null || s.trim().isEmpty();
    }

    /** A component's id: its namespace and name joined by a dot. */
    public static String getComId(String namespace, String name) {
        // Examples: ("com.nd", "im") gives "com.nd.im", (" ", "im") gives "im", and ("com.nd",
        // null) gives "com.nd".
        if (isEmpty(namespace)) {
            return name;
        }
        return isEmpty(name) ? namespace : namespace + "." + name;
    }

    /**
     * The page address that the routes config sends url on to, with url's parameters added; url
     * itself when no route names it.
     */
    public static PageUri goPageRoute(String url, Map<String, RouteBean> routeMap) {
        if (url == null) {
            return null;
        }
        PageUri source = new PageUri(url);
        String base = url;
        // Routes are keyed by the text before the first '?' and matched exactly.
        int q = url.indexOf('?');
        if (q >= 0) {
            base = url.substring(0, q);
        }
        RouteBean route = routeMap == null ? null : routeMap.get(base);
        if (route == null || route.getTo() == null) {
            return source;
        }
        PageUri target = new PageUri(route.getTo());
        // The target's address comes from the route, and its parameters come from the caller's
        // url.
        target.setParam(source.getParam());
        return target;
    }

    /** The parameters of a page address's query. */
    public static Map<String, String> parseParam(String url) {
        return url == null ? new LinkedHashMap<String, String>() : new PageUri(url).getParam();
    }

    public static String UriEncode(String s) {
        if (s == null) {
            return null;
        }
        try {
            // Form encoding: a space becomes "+", not "%20".
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String UriDecode(String s) {
        return URLDecoder(s);
    }

    public static String URLDecoder(String s) {
        if (s == null) {
            return null;
        }
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Sets the log level when url is the log-level page; true when it was. */
    public static boolean changeLogLevel(Context context, String url) {
        // Prefix match; the level is only logged here.
        if (url == null || !url.startsWith(LOG_LEVEL_PAGE)) {
            return false;
        }
        Log.i(TAG, "log level " + new PageUri(url).getParam().get("level"));
        return true;
    }

    /** True when url is the developer-tool page, which this build doesn't have. */
    public static boolean openDevTool(Context context, String url) {
        // Prefix match. True means the address was taken as handled, though nothing is opened.
        return url != null && url.startsWith(DEV_TOOL_PAGE);
    }

    /** Whether the page may only be opened signed in (its attributes deny guests) and no user is. */
    public static boolean needAuthCheck(PageUri pageUri) {
        // Signed-in users and null pages never need the check.
        if (pageUri == null || MemberWrapper.instance().isLogin()) {
            return false;
        }
        Map<String, Object> attributes = AppFactory.instance().getJsonFactory().getMapByPath("/app/page_attributes.json");
        Object component = attributes.get(pageUri.getPlugin());
        if (!(component instanceof Map)) {
            return false;
        }
        Object page = ((Map<?, ?>) component).get(pageUri.getPageName());
        // Only an _allow_guest of false, as a boolean or a string, blocks. A missing component,
        // page or key allows guests.
        return page instanceof Map && "false".equals(String.valueOf(((Map<?, ?>) page).get("_allow_guest")));
    }

    /** Opens the sign-in page; the command is the page that asked for it. */
    public static void goLogin(Context context, ApfCommand command, boolean clearTask) {
        Log.i(TAG, "sign-in needed before " + command);
        AppFactory.instance().getIApfPage().goPage(context, LOGIN_PAGE);
    }

    public static boolean isWaitDown(MapScriptable params) {
        // True for a boolean true or the string "true".
        return params != null && "true".equals(String.valueOf(params.get(WAIT_DOWN)));
    }

    /** Whether cls, a ComponentBase, overrides the named method without parameters. */
    public static boolean isOverrideComponentBase(Class<?> cls, String method) {
        return isOverride(cls, ComponentBase.class, method);
    }

    public static boolean isOverrideLazyComponentBase(Class<?> cls, String method, Class<?>... parameterTypes) {
        return isOverride(cls, LazyComponentBase.class, method, parameterTypes);
    }

    private static boolean isOverride(Class<?> cls, Class<?> base, String method, Class<?>... parameterTypes) {
        // Stops before base, so only a declaration in cls or in a class between it and base
        // counts. Parameter types must match exactly.
        for (Class<?> c = cls; c != null && c != base && c != Object.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod(method, parameterTypes);
                return true;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return false;
    }

    /** The performance record of a step: its name, the component and when it began. */
    public static String getPerInfo(String step, String componentId, boolean isMainThread, String beginTimeMillis) {
        // The fields are joined by '|', e.g. "load|a.b|true|123".
        return step + "|" + componentId + "|" + isMainThread + "|" + beginTimeMillis;
    }

    /** The drawable of the app's resources by its file name, such as logo.png; 0 when none. */
    public static int getDrawableId(Context context, String imageName) {
        if (context == null || TextUtils.isEmpty(imageName)) {
            return 0;
        }
        // "logo-big.png" becomes "logo_big"; only the last extension is removed.
        String name = imageName.replaceFirst("\\.[^.]*$", "").replace('-', '_');
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static String getErrorMessage(boolean result, String message) {
        return message(result, message);
    }

    public static String getSuccessMessage(boolean result) {
        return message(result, null);
    }

    private static String message(boolean result, String message) {
        JSONObject json = new JSONObject();
        try {
            // Example: getErrorMessage(false, "x") gives {"result":false,"message":"x"}, and a
            // null message leaves the key out.
            json.put("result", result);
            if (message != null) {
                json.put("message", message);
            }
        } catch (JSONException e) {
            // cannot happen for these values
        }
        return json.toString();
    }
}
