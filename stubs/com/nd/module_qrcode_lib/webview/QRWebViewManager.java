/*
 * Stand-in for the QR code library's QRWebViewManager (outside code: its web page is not rebuilt):
 * opens a scanned address with the device's viewer for it (an ACTION_VIEW intent).
 */
package com.nd.module_qrcode_lib.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class QRWebViewManager {

    private QRWebViewManager() {
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
