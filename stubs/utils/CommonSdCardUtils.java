// Stand-in for the social common library's utils.CommonSdCardUtils (outside code): storage state and
// the app's cache directories.
package utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class CommonSdCardUtils {
    private CommonSdCardUtils() {
    }

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Absolute path of the app's cache directory on external storage, or "" when there is none. */
    public static String getSDCardCacheDir(Context context) {
        File dir = isSdCardExist() ? context.getExternalCacheDir() : null;
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /** Absolute path of the app's cache directory in internal storage. */
    public static String getInternalStoreCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
