package com.nd.paysdk.log;

import com.nd.android.sdp.netdisk.sdk.common.util.StringUtil2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Signs a pay log: the lower-case hex MD5 of its text. */
final class SignUtils {

    private SignUtils() {
    }

    static String sign(String text) {
        try {
            // UTF-8 fixes the bytes, so the same text signs alike whatever the device's default
            // charset.
            return StringUtil2.bytesToHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
