/*
 * Opens a URL: one that WebViewActivity accepts as a valid web URL opens in the app-factory web
 * view, and anything else goes to AppFactory.goPage as a page address.
 */
package com.nd.module_groupad.ui.util;

import android.content.Context;

import com.nd.commonResource.activity.WebViewActivity;
import com.nd.smartcan.appfactory.AppFactory;

import utils.AfWebViewUtils;

/**
 * 页面跳转
 * <p>
 *
 */

public final class WebNavUtils {
    public static void openUrl(final Context context, final String url) {
        if (WebViewActivity.isValidUrl(url)) {
            AfWebViewUtils.startAfWebView(context, url);
        } else {
            AppFactory.instance().goPage(context, url);
        }
    }
}
