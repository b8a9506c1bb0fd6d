package com.nd.sdp.im.common.utils.storage;

import android.text.TextUtils;

import java.io.File;

/**
 * File path helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    /** The extension of the path's file name without the dot ("" when there is none). */
    public static String fileExtWithOutDot(String path) {
        if (path == null) {
            return "";
        }
        // Only the last path part counts: "a.b/c" gives "", "x.tar.gz" gives "gz", "name." gives
        // "", ".hidden" gives "hidden".
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1);
    }
}
