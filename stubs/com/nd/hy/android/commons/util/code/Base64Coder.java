// Stand-in for the ele commons library's Base64Coder (outside code): Base64 of a string's UTF-8
// bytes.
package com.nd.hy.android.commons.util.code;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Coder {

    private Base64Coder() {
    }

    public static String encodeString(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
