/*
 * Receives the result of LogUploader's asynchronous upload and only writes it to logcat at info
 * level. On success it decodes the response bytes with the platform default charset.
 */
package com.nd.paysdk.log;

import android.util.Log;

import com.nd.paysdk.utils.HttpRequest;
import com.nd.sdp.imapp.fix.Hack;

final class UploadLogCallback implements HttpRequest.RequestCallback {

    UploadLogCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void onSuccess(byte[] responseBody) {
        Log.i("ndpaysdk", "uploadLog result:" + new String(responseBody));
    }

    @Override
    public final void onFailed(String error) {
        Log.i("ndpaysdk", "uploadLog failed:" + error);
    }
}
