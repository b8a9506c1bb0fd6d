package com.nd.sdp.android.todosdk.utils;

import com.nd.smartcan.commons.util.security.MD5;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers of the to-do SDK.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The MD5 of the file's content as 32 lower-case hex digits; the content service and the
     * to-do service match attachments by it.
     */
    public static String getFileEncryptString(File file) throws IOException, NoSuchAlgorithmException {
        // Reads the whole file on the calling thread, so large attachments take time; read errors
        // propagate as IOException.
        return MD5.getFileMD5(file);
    }
}
