package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the photo picker's Utils, which is outside code: GIF detection and scaling a
 * picture down (done by the IM common library stand-in).
 */
public final class Utils {

    private Utils() {
    }

    /** True when the file starts with a "GIF8" signature. */
    public static boolean isGifFile(String path) {
        if (path == null) {
            return false;
        }
        String p = path.startsWith("file://") ? path.substring("file://".length()) : path;
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(p)) {
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        }
    }

    public static void scaleImage(Context context, String srcPath, String dstPath) throws ScaleException {
        try {
            com.nd.android.sdp.im.common.lib.Utils.scaleImage(context, srcPath, dstPath);
        } catch (com.nd.android.sdp.im.common.lib.exception.ScaleException e) {
            throw new ScaleException(e.getMessage(), e);
        }
    }
}
