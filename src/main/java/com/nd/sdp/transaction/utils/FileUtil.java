/*
 * Storage path helpers for the transaction feature. They pick external storage when it is mounted
 * and otherwise fall back to the app's private files directory, build the "transaction" folder
 * path for images, and build an audio cache directory under the external cache, or the internal
 * cache when there is none. They also check whether a file exists and take the extension from a
 * path.
 */
package com.nd.sdp.transaction.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 文件工具类
 *
 */
public final class FileUtil {
    /** TAG */
    private static final String TAG = "FileUtil";

    /**
     * Added in front of local paths so they can be parsed as file URIs for image loading.
     */
    public static final String LOCAL_FILE_PREFIX = "file://";
    /**
     * dentry 文件前缀
     *
     */
    public static final String DENTRY_FILE_PREFIX = "dentryId://";

    /**
     * Together with AUDIO_DISC_MAIN_CACHE_DIR this forms the relative audio folder
     * "AudioRecorder/audio".
     */
    private static final String INDIVIDUAL_DIR_NAME = "AudioRecorder";
    /**
     * 录音相关的
     *
     */
    private static final String AUDIO_DISC_MAIN_CACHE_DIR = "audio";
    /**
     * 录音dir
     */
    @SuppressWarnings("PMD.SearchInLoop")
    private static final String AUDIO_DIR = INDIVIDUAL_DIR_NAME + File.separator + AUDIO_DISC_MAIN_CACHE_DIR;

    private FileUtil() {
    }

    /**
     * 判断SdCard是否存在 [当没有外挂SD卡时，内部存储空间被看为是SD卡(即sdcard目录)，所以可以认为SD卡始终存在]
     *
     * @return boolean
     */
    public static boolean isSdCardExist() {
        // Only the fully mounted state counts; read-only or shared states return false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡根目录路径
     *
     * @return String
     */
    public static String getSdCardPath() {
        String path = "";

        boolean exist = isSdCardExist();
        if (exist) {
            path = Environment.getExternalStorageDirectory().toString();
        } else {
            // When external storage is unavailable, data goes to the app's private files directory
            // instead.
            path = ContextUtil.INSTANCE.getAppContext().getFilesDir().getAbsolutePath();
        }

        return path;
    }

    /**
     * 得到文件扩展名
     */
    public static String getFileType(String filePath) {
        // The last dot anywhere in the path is used, so "a.b/c.tar.gz" gives "gz" and "a.dir/file"
        // gives "dir/file"; a trailing dot gives "".
        int index = filePath.lastIndexOf(".");
        if (index < 0) {
            return null;
        }
        return filePath.substring(index + 1);
    }

    /**
     * 文件是否存在
     */
    public static boolean isFileExists(String filePath) {

        boolean result = false;
        // A null or empty path is reported as not existing without touching the file system.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                result = file.exists();
            } catch (Exception ex) {
                Log.e(TAG, "isFileExists: ", ex);
            }
        }

        return result;
    }

    /**
     * 获取SDCard/transaction/下的jpeg文件路径，并确保目录存在
     */
    public static String getCurrentUserSDCardPath(String fileName) {
        String path = FileUtil.getSdCardPath() + File.separator + "transaction";

        File dir = new File(path);
        // A failed mkdirs is only logged; the path is still returned and a later write there will
        // fail.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e("file_error", "mk dirs failed: " + path);
        }

        // ".jpeg" is always appended, so callers pass a bare name without an extension.
        return path + File.separator + fileName + ".jpeg";
    }

    /**
     * Unlike isFileExists there is no empty check, and a null path makes the File constructor
     * throw.
     */
    public static boolean exists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    public static File getAudioFileDir(Context context) {
        // getExternalCacheDir returns null when external storage is not available, hence the
        // internal cache fallback.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir =  new File(dir, AUDIO_DIR);
        if (!dir.exists()) {
            // The mkdirs result is ignored; the directory is returned whether or not it could be
            // created.
            dir.mkdirs();
        }
        return dir;
    }

}
