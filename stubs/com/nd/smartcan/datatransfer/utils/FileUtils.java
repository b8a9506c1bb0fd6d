/*
 * Stand-in for the SmartCan data-transfer library's FileUtils (outside code): file-system helpers.
 */
package com.nd.smartcan.datatransfer.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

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

    /** Copies the file's bytes to the target file (created or replaced). */
    public static void fileChannelCopy(File from, File to) throws IOException {
        FileInputStream in = new FileInputStream(from);
        try {
            FileOutputStream out = new FileOutputStream(to);
            try {
                FileChannel source = in.getChannel();
                source.transferTo(0, source.size(), out.getChannel());
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
