package com.nd.android.weiboui;

import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The component id of a
 * cmp:// address and whether that component is in the app.
 */
public final class ComponentHelper {

    private ComponentHelper() {
    }

    public static String getComponentKey(String cmpUrl) {
        if (cmpUrl == null) {
            return null;
        }
        String s = cmpUrl;
        int i = s.indexOf("://");
        if (i >= 0) {
            s = s.substring(i + 3);
        }
        int j = s.indexOf('/');
        return j >= 0 ? s.substring(0, j) : s;
    }

    public static boolean isComponentRegistered(String componentId) {
        return componentId != null && AppFactory.instance().componentExist(componentId);
    }
}
