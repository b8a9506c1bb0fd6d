/*
 * Stand-in for the SmartCan data-transfer library's FileUtils (outside code): file-system helpers.
 */
package com.nd.smartcan.datatransfer.utils;

import android.os.Environment;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The external storage directory when it is mounted, otherwise null.
     */
    public static File getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }
}
