package com.nd.module_emotionmall.util;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers for installed packages.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    /** Deletes a file or a folder with everything in it; an empty or missing path does nothing. */
    public static boolean deleteFolder(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        // listFiles() gives null for a plain file and also when a directory cannot be listed.
        // Children go first because File.delete() fails on a directory that is not empty.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // A child that cannot be deleted is skipped, and the folder's own delete() then
                // returns false.
                delete(child);
            }
        }
        return file.delete();
    }

    /** The extension after the last dot of the file name, lower case, or "" when none. */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // "a/b.TAR.GZ" gives "gz", ".nomedia" gives "nomedia", and "name." or "name" give "".
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
