package com.nd.sdp.walletpaycommon.service;

import android.util.Base64;

/**
 * Stand-in for the wallet pay common library's Base64Utils, which is outside code.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
