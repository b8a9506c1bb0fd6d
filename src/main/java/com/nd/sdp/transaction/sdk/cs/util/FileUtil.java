package com.nd.sdp.transaction.sdk.cs.util;

import android.text.TextUtils;

import java.io.File;

/**
 * File-name helpers of the content-service transfers: a transfer's task id carries the local
 * file's suffix (".amr", ".mp4", ...) after the original id.
 */
public final class FileUtil {
    private FileUtil() {
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The suffix of the last path part, dot included (".amr"); "" when it has none. */
    public static String getFileSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Only the last path part counts, so "a.b/c" gives no suffix rather than ".b/c".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // A name such as ".amr" is all suffix, so getMainFileName turns it into "".
        return dot < 0 ? "" : name.substring(dot);
    }

    /** The text without its suffix ("abc.amr" gives "abc"). */
    public static String getMainFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            // A null or empty name comes back unchanged.
            return name;
        }
        String suffix = getFileSuffix(name);
        return suffix.isEmpty() ? name : name.substring(0, name.length() - suffix.length());
    }
}
