package com.nd.module_im.common.utils;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public final class WebViewManager {

    private WebViewManager() {
    }

    /**
     * Appends each parameter to the address's query, then opens it as
     * CommonUtils.handleUrlEventAndCMP does. A null map opens the address unchanged.
     */
    public static void openUrl(Context context, String url, Map<String, String> param) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        CommonUtils.handleUrlEventAndCMP(context, builder.build().toString());
    }
}
