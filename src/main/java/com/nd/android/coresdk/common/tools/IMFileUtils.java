package com.nd.android.coresdk.common.tools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** File helpers of the IM core. */
public final class IMFileUtils {
    private IMFileUtils() {
    }

    /** True when the file starts with the GIF signature ("GIF8"). */
    public static boolean isGifFile(String path) {
        // A null path is reported as not a GIF rather than as an error.
        if (path == null) {
            return false;
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            // A file shorter than four bytes is not a GIF. Only the first read is checked.
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            // A missing or unreadable file counts as not a GIF.
            return false;
        }
    }
}
