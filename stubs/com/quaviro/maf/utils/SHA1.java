// Stand-in for the quaviro MAF SDK's SHA1 (outside code): the SHA-1 digest of a text (UTF-8) as
// lower-case hex.
package com.quaviro.maf.utils;

import com.nd.android.sdp.netdisk.sdk.common.util.StringUtil2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SHA1 {
    private SHA1() {
    }

    public static String encode(String text) {
        try {
            return StringUtil2.bytesToHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
