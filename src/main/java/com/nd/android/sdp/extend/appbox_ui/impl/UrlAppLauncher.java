/*
 * Opens an app addressed by URL: an address with the event scheme fires a named app-factory event
 * carrying its query parameters, and any other address is expanded with macros and opened as a
 * page. doLaunch returns true on both paths.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.AbsAppLaunch;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Locale;
import java.util.Set;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * URL类型APP的启动者
 */
public class UrlAppLauncher extends AbsAppLaunch {

    public UrlAppLauncher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean doLaunch(Context context, AppCategoryItem app) {
        String uri = app.getAddress();
        if (isEventUrl(uri)) {
            Uri eventUrl = Uri.parse(uri);
            Set<String> paraNames = eventUrl.getQueryParameterNames();
            MapScriptable mapPara = null;
            if (paraNames != null && !paraNames.isEmpty()) {
                mapPara = new MapScriptable();
                for (String paraName : paraNames) {
                    mapPara.put(paraName, eventUrl.getQueryParameter(paraName));
                }
            }
            AppFactory.instance().triggerEvent(context, eventUrl.getHost(), mapPara);
        } else {
            // Inherited URL building and macro replacement run before component-level replacement,
            // the same order the package launcher uses.
            uri = replaceUrlMacros(buildLaunchUrl(uri, app));
            uri = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, uri);
            AppFactory.instance().goPage(context, uri);
        }
        return true;
    }
    public static boolean isEventUrl(String uri) {
        return !TextUtils.isEmpty(uri) && uri.toLowerCase(Locale.ENGLISH).startsWith("event://");
    }
}
