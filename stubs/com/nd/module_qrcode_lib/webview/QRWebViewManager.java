/*
 * Stand-in for the QR code library's QRWebViewManager (outside code: its web page is not rebuilt):
 * opens a scanned page address of the app (cmp://…) through the app factory's goPage, and any
 * other address with the device's viewer for it (an ACTION_VIEW intent).
 */
package com.nd.module_qrcode_lib.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

public final class QRWebViewManager {

    private QRWebViewManager() {
    }

    public static void openUrl(Context context, String url) {
        if (url != null && url.startsWith("cmp://")) {
            AppFactory.instance().goPage(context, url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
