/*
 * Stand-in for the IM module's WebViewManager, which is outside code (its web page is not
 * rebuilt): opens an address with the device's viewer for it, the parameters (e.g.
 * "key_image_url") added to the address's query.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public final class WebViewManager {

    private WebViewManager() {
    }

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
