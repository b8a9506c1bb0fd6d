// Stand-in for the SmartCan commons MD5 helper (outside code): lower-case hex MD5 of the UTF-8
// bytes of a string, or of a file's content (the content-service stand-ins' quick upload).
package com.nd.smartcan.commons.util.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {
    private MD5() {
    }

    public static String getMD5(String source) {
        if (source == null) {
            return null;
        }
        MessageDigest md = newDigest();
        md.update(source.getBytes(StandardCharsets.UTF_8));
        return hex(md.digest());
    }

    public static String getFileMD5(File file) throws IOException {
        MessageDigest md = newDigest();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return hex(md.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
