/*
 * Stand-in for the IM core's SdCardUtils, which is outside code: the folder (ending in a
 * separator) where IM files are kept on the device.
 */
package nd.sdp.android.im.core.utils;

import android.content.Context;

import java.io.File;

public final class SdCardUtils {

    private SdCardUtils() {
    }

    /** The app's external cache folder, else its internal one. */
    public static String getSDCardCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
