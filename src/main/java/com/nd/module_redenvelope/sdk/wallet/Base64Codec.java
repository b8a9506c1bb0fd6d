package com.nd.module_redenvelope.sdk.wallet;

import android.util.Base64;

/**
 * Base64 for the wallet's keys and certificates, which come as standard Base64 text that may be
 * wrapped over several lines.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] decode(String text) {
        // DEFAULT skips line breaks, so wrapped text decodes; malformed text throws
        // IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        // NO_WRAP gives one line, with no line breaks or trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
