package com.nd.pbl.pblcomponent.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.pbl.pblcomponent.alert.AlertSettingActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.setting.PblQrcodeActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The personal (pbl) component, com.nd.pbl.pblcomponent. Pages: "me" (the signed-in user's own
 * page), "others" (another user's page, uid=...), "setting", "qrcode" (uid=...) and
 * "alertSetting" (the daily reminder).
 */
public class LifeComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.pbl.pblcomponent";
    public static final String PAGE_ME = "me";
    public static final String PAGE_OTHERS = "others";
    public static final String PAGE_SETTING = "setting";
    public static final String PAGE_QRCODE = "qrcode";
    public static final String PAGE_ALERT_SETTING = "alertSetting";

    /**
     * This holds the instance the framework constructed last and is null before any exists.
     */
    private static LifeComponent sInstance;

    public LifeComponent() {
        sInstance = this;
    }

    public static LifeComponent instance() {
        return sInstance;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A nameless page answers null rather than failing.
        if (pageUri == null || pageUri.getPageName() == null) {
            return null;
        }
        Class<?> cls;
        switch (pageUri.getPageName()) {
            // "me" and "others" open the same page, with the uri's parameters passed on.
            case PAGE_ME:
            case PAGE_OTHERS:
                cls = PblOthersActivity.class;
                break;
            case PAGE_SETTING:
                cls = PblSettingActivity.class;
                break;
            case PAGE_QRCODE:
                cls = PblQrcodeActivity.class;
                break;
            case PAGE_ALERT_SETTING:
                cls = AlertSettingActivity.class;
                break;
            default:
                return null;
        }
        PageWrapper page = new PageWrapper(cls.getName());
        // The uri's parameters, such as uid, reach the page unchanged.
        page.setParam(pageUri.getParam());
        return page;
    }

    /** The page's own value (an intent extra) if it has one, else the component's property. */
    public String getPropertyString(Intent intent, String key) {
        Bundle extras = intent == null ? null : intent.getExtras();
        // An extra that is present but null falls through to the component's property.
        if (extras != null && extras.get(key) != null) {
            // A non-string extra is turned into text, e.g. the int 5 gives "5".
            return String.valueOf(extras.get(key));
        }
        return getProperty(key, null);
    }

    public boolean getPropertyBool(Intent intent, String key, boolean defaultValue) {
        String value = getPropertyString(intent, key);
        // A blank or missing value gives the default. Anything but "true" (in any case, after
        // trimming) gives false, e.g. "yes".
        return value == null || value.isEmpty() ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /** A server address such as "pblHost": the component's property, else its service property. */
    public static String getHost(String key) {
        LifeComponent component = sInstance;
        // Before the component exists, the JVM system property com.nd.pbl.pblcomponent.<key> is
        // read instead.
        String host = component == null ? System.getProperty(COMPONENT_ID + "." + key) : component.getProperty(key, null);
        // Without a config manager the host stays null.
        if (host == null && AppFactory.instance().getConfigManager() != null) {
            IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
            host = service == null ? null : service.getProperty(key, null);
        }
        if (host != null && host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }
}
