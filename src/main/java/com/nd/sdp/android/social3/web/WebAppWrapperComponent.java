/*
 * Reads this component's own configuration once and, for each component id found under the uri,
 * menu_right and title sections, stores a JSON string of that id's header and page settings. It
 * also registers a JavaScript bridge object with the app factory. Both steps run after
 * asynchronous init. goPage handles only the two webview page names. It finds a component id in
 * the page parameters or, failing that, in a Base64 origin URI embedded in the page URL. It then
 * starts WrapperActivity with the prepared JSON for that id. Preparation is synchronized and
 * guarded by a flag, so it runs at most once whether afterInitByAsyn or goPage triggers it first.
 */
package com.nd.sdp.android.social3.web;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nd.sdp.android.social3.web.activity.WrapperActivity;
import com.nd.sdp.android.social3.web.head.mode.HeadMenuItem;
import com.nd.sdp.android.social3.web.head.mode.HeadTitle;
import com.nd.sdp.android.social3.web.util.WLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * 业务逻辑层：与社区H5组件交互的渠道类
 */
public class WebAppWrapperComponent extends ComponentBase {
    /**
     * Only these two page names are handled by goPage; any other page name is ignored without
     * logging.
     */
    private static final String PAGE_MAIN_AFTER_LOGIN = "webview_after_login";
    private static final String PAGE_MAIN = "webview";
    private static final String TAG = "WebAppWrapperComponent";

    /**
     * 页面参数及组件配置中相关的key
     */
    private static final String PAGE_KEY_COMPONENT_ID = "component-id";
    /**
     * These keys name the config sections that are read, and they are also the keys of the per-id
     * JSON handed to WrapperActivity.
     */
    public static final String PAGE_KEY_MENU_RIGHT = "menu_right";
    public static final String PAGE_KEY_TITLE = "title";
    public static final String PAGE_KEY_URI = "uri";

    /**
     * js bridge name
     */
    private static final String JS_BRIDGE_NAME = "nd_web_app_wrapper";

    /**
     * 标记是否已经从config component中提取的H5组件属性
     */
    private boolean mIsPreparedH5ComponentProperties = false;

    /**
     * component id ---- had param
     */
    private HashMap<String, String> mComponentIdToHadParamMap = new HashMap<>();

    public WebAppWrapperComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // Publishes this instance so other code can reach it through
        // Wrapper.instance.getComponent() until onDestroy clears it.
        Wrapper.instance.setWebAppWrapperComponent(this);
    }

    @Override
    public void onDestroy() {
        Wrapper.instance.setWebAppWrapperComponent(null);
    }

    @Override
    public void afterInitByAsyn() {
        // Properties are prepared before the bridge is registered; if goPage runs first,
        // getHeadParamString prepares them lazily instead.
        prepareH5ComponentProperties();
        registerJsBridge();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri == null || context == null) {
            WLog.w(TAG, "goPage()", new Throwable("page or context is null"));
            return;
        }
        String pageName = pageUri.getPageName();

        if (PAGE_MAIN.equals(pageName) || PAGE_MAIN_AFTER_LOGIN.equals(pageName)) {
            // 获取带得参数
            String componentId = getComponentIdFromPageUri(pageUri);
            // With no component id, no activity is started and the call returns silently.
            if (!TextUtils.isEmpty(componentId)) {
                String paramString = getHeadParamString(componentId);
                Log.d(TAG, "goPage() paramString=[" + paramString + "]");
                // paramString is null when the id appeared in none of the uri, menu_right or title
                // sections.
                WrapperActivity.start(context, paramString);
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // This component supplies no page wrapper, so it offers no embeddable page.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }


    /**
     * 向底层注册JSBRIDGE
     */
    private void registerJsBridge() {
        // The bridge object and its JavaScript name are passed as parameters of the app-factory
        // registration event.
        MapScriptable param = new MapScriptable();
        param.put("key_js_object", new WrapperJsBridge());
        param.put("key_js_name", JS_BRIDGE_NAME);
        AppFactory.instance().triggerEvent(getContext(), "event_register_appfactory_jsbridge", param);
    }

    /**
     * 根据component id 获取对应的HeadParam字符串 (json字符串)
     * @param componentId component id
     */
    @NonNull
    private String getHeadParamString(String componentId) {
        // Fills the map on demand so a lookup still works when goPage is called before
        // afterInitByAsyn.
        prepareH5ComponentProperties();
        return mComponentIdToHadParamMap.get(componentId);
    }

    /**
     * 从底层中提取属性
     */
    private synchronized void prepareH5ComponentProperties() {
        long startTime = System.currentTimeMillis();

        if (mIsPreparedH5ComponentProperties) {
            // 已经提取过了，跳过
            return;
        }
        // The flag is set before parsing, so a parse failure is not retried and later calls see
        // whatever was stored.
        mIsPreparedH5ComponentProperties = true;
        // 获取配置管理器
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // 从底层获得关于自身配置
        String jsString = configManager.getComponentConfigBean(getId()).toJsString();

        // Starts empty so that if the config JSON fails to parse, every section lookup below
        // yields null and no ids are stored.
        Map<String, Object> waitHomePageComponentConfigMap = new HashMap<>();
        try {
            waitHomePageComponentConfigMap = JsonUtils.json2map(jsString);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // menu_right should map component ids to JSON strings; any entry whose key or value is not
        // a String is skipped.
        Object menu_right = waitHomePageComponentConfigMap.get(PAGE_KEY_MENU_RIGHT);
        Map<String, String> menu_right_map = new HashMap<>();
        if (menu_right instanceof Map<?,?>) {
            for (Object key : ((Map<?, ?>) menu_right).keySet()) {
                if (key instanceof String && ((Map<?, ?>) menu_right).get(key) instanceof String) {
                    String value = (String) ((Map<?, ?>) menu_right).get(key);
                    // Single quotes are turned into double quotes so values written like {'k':'v'}
                    // parse as JSON; the converted string, not the parsed object, is what gets
                    // stored.
                    value = value.replaceAll("'", "\"");
                    HeadMenuItem headMenuItem = null;
                    try {
                        headMenuItem = JsonUtils.json2pojo(value, HeadMenuItem.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Parsing only validates the entry, which is kept only when it deserialises
                    // into a HeadMenuItem.
                    if (headMenuItem != null) {
                        menu_right_map.put((String) key, value);
                    }
                }
            }
        }

        // Same filtering as menu_right, but each value must deserialise into a HeadTitle.
        Object title = waitHomePageComponentConfigMap.get(PAGE_KEY_TITLE);
        Map<String, String> title_map = new HashMap<>();
        if (title instanceof Map<?,?>) {
            for (Object key : ((Map<?, ?>) title).keySet()) {
                if (key instanceof String && ((Map<?, ?>) title).get(key) instanceof String) {
                    String value = (String) ((Map<?, ?>) title).get(key);
                    value = value.replaceAll("'", "\"");
                    HeadTitle headTitle = null;
                    try {
                        headTitle = JsonUtils.json2pojo(value, HeadTitle.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (headTitle != null) {
                        title_map.put((String) key, value);
                    }
                }
            }
        }

        // Uri values are not parsed as JSON. When a value begins with ${bundle}, that placeholder
        // is swapped for the bundle base URL, so "${bundle}/index.html" becomes that base followed
        // by "/index.html".
        Object uri = waitHomePageComponentConfigMap.get(PAGE_KEY_URI);
        Map<String, String> uri_map = new HashMap<>();
        if (uri instanceof Map<?,?>) {
            for (Object key : ((Map<?, ?>) uri).keySet()) {
                if (key instanceof String && ((Map<?, ?>) uri).get(key) instanceof String) {
                    String value = (String) ((Map<?, ?>) uri).get(key);
                    if (value.startsWith("${bundle}")) {
                        value = value.replace("${bundle}", "http://bundle/webwrapper");
                    }
                    uri_map.put((String) key, value);
                }
            }
        }

        // The union of ids lets an id configured in only one of the three sections still get an
        // entry.
        HashSet<String> componentIds = new HashSet();
        for (String componentId : menu_right_map.keySet()) {
            componentIds.add(componentId);
        }

        for (String componentId : title_map.keySet()) {
            componentIds.add(componentId);
        }

        for (String componentId : uri_map.keySet()) {
            componentIds.add(componentId);
        }

        // Empty or missing section values are left out. For example, id "c1" with only a title
        // value {"text":"Hi"} yields {"title":"{\"text\":\"Hi\"}"}, because each section is stored
        // as a nested string.
        for (String componentId : componentIds) {
            HashMap<String, String> param = new HashMap<>();

            String uriJson = uri_map.get(componentId);
            if (!TextUtils.isEmpty(uriJson)) {
                param.put(PAGE_KEY_URI, uriJson);
            }

            String menuJson = menu_right_map.get(componentId);
            if (!TextUtils.isEmpty(menuJson)) {
                param.put(PAGE_KEY_MENU_RIGHT, menuJson);
            }

            String titleJson = title_map.get(componentId);
            if (!TextUtils.isEmpty(titleJson)) {
                param.put(PAGE_KEY_TITLE, titleJson);
            }

            // If serialisation fails, the id maps to the empty string rather than being omitted.
            String string = "";
            try {
                string = JsonUtils.map2jsonStr(param);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mComponentIdToHadParamMap.put(componentId, string);
        }

        Log.d(TAG, String.format(Locale.getDefault(), "prepareH5ComponentProperties() take %d ms!!!",
                System.currentTimeMillis() - startTime));
    }

    /**
     * 获取origin%3D后面的字符串，然后将这个字符串使用BASE64解码，获取原生的Uri
     * @param uri 要解析的URI
     * @return 解析后的原始的Uri
     */
    @Nullable
    private String getOriginUri(String uri) {
        String originUri = null;
        if (uri != null) {
            try {
                // 提取uri原始的参数部分
                int index = uri.indexOf("origin%3D");
                // A URL without the marker has no embedded origin, and the method returns null.
                if (index < 0) {
                    return null;
                }
                int lenOfOrigin = "origin%3D".length();
                // Everything from the marker to the end of the string is taken, including any
                // later parameters. URL-encoded newlines (%0A) become CRLF and %3D becomes the '='
                // padding before Base64 decoding.
                String baseOrigin = uri.substring(index + lenOfOrigin, uri.length());

                // 将参数进行BASE64解码，获取原始的Uri
                byte[] decode = Base64.decode(baseOrigin.replaceAll("%0A", "\r\n")
                        .replaceAll("%3D", "="), Base64.DEFAULT);
                originUri = new String(decode, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // Malformed Base64 throws IllegalArgumentException, which is caught here, so the
                // method returns null.
                e.printStackTrace();
            }
        }
        return originUri;
    }

    private String getComponentIdFromPageUri(PageUri pageUri) {
        // Stays empty when neither source carries the key, which makes goPage launch nothing.
        String componentId = "";

        // 获取带得参数
        if (pageUri.getParam() != null) {
            // When explicit parameters exist, the URL is not inspected even if the component-id
            // key is absent.
            componentId = (String) pageUri.getParam().get(PAGE_KEY_COMPONENT_ID);
        } else {
            // 导航时没有参数带给组件，组件根据uri获取参数
            String originUri = getOriginUri(pageUri.getPageUrl());
            // The origin URI is parsed as a PageUri of its own, and its parameters supply the
            // component id.
            if (originUri != null) {
                // 提取原始分享的页面的URI的组件参数信息
                PageUri originPageUri = new PageUri(originUri);
                if (originPageUri.getParam() != null) {
                    componentId = (String) originPageUri.getParam().get(PAGE_KEY_COMPONENT_ID);
                }
            }
        }
        WLog.d(TAG, "goPage() componentId=[" + componentId + "]");
        return componentId;
    }
}
