/*
 * Resolves per-user File locations for images, audio and general downloads, creating parent
 * directories as needed. Each public getter tries an external-storage base first and falls back to
 * the app's internal cache dir, swallowing exceptions so that callers see null when both fail.
 * Every location is built by getTheFileByParam from a base dir, an optional prefix, the current
 * user uid and a type folder. The current user from TDLManager must therefore be set with a
 * positive uid first. With isRename set, a numbered free name is chosen instead of an existing
 * file.
 */
package com.nd.sdp.android.todosdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.todosdk.TDLManager;

import java.io.File;

/**
 * 通用文件路径管理类
 */
public final class FilePathManager {

    private static final String IMAGE_FILE_TYPE_DIR = "image";
    private static final String NORMAL_FILE_TYPE_DIR = "file";
    private static final String VIDEO_FILE_TYPE_DIR = "video";
    private static final String AUDIO_FILE_TYPE_DIR = "audio";
    /**
     * Prefix folder under the external-storage root; only the SD-card base lookups use it, not the
     * cache ones.
     */
    private static String sSDCardDir = "todolist";

    public FilePathManager() {

    }

    /**
     * Null or empty input is ignored and the previous prefix is kept; the value is static, so it
     * applies to all later calls process-wide.
     */
    public static void setSDCardDir(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            sSDCardDir = dir;
        }
    }

    /**
     * Tries external storage first, then the app cache dir; exceptions are printed, and null is
     * returned when both fail.
     */
    public static File getImageFile(Context context, String path, boolean isRename) {
        File imgFile = null;
        try {
            try {
                imgFile = getImageFileInSDCardBase(context, path, isRename);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the SD attempt returned null or threw; failures of this fallback, such
            // as a null context or a failed mkdirs, are caught by the outer try and surface as a
            // null return.
            if (imgFile == null) {
                imgFile = getImageFileInSysCache(context, path, isRename);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imgFile;
    }

    /**
     * Uses the same fallback as getImageFile, but the files go into the "file" type folder.
     */
    public static File getDownloadFile(Context context, String path, boolean isRename) {
        File imgFile = null;
        try {
            try {
                imgFile = getFileInSDCardBase(context, path, isRename);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (imgFile == null) {
                imgFile = getFileInSysCache(context, path, isRename);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imgFile;
    }


    /**
     * Uses the same fallback as getImageFile for the "audio" type folder.
     */
    public static File getAudioFile(Context context, String path, boolean isRename) {
        File imgFile = null;
        try {
            try {
                imgFile = getAudioFileInSDCardBase(context, path, isRename);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null == imgFile) {
                imgFile = getAudioFileInSysCache(context, path, isRename);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imgFile;
    }

    private static File getAudioFileInSysCache(Context context, String path, boolean isRename) {
        if (null == context) {
            throw new IllegalArgumentException("empty context exception");
        }

        File imgFile = getTheFileByParam(context, "", path, context.getCacheDir(), AUDIO_FILE_TYPE_DIR, isRename);

        return imgFile;
    }

    private static File getFileInSysCache(Context context, String path, boolean isRename) {
        if (null == context) {
            throw new IllegalArgumentException("empty context exception");
        }

        File imgFile = getTheFileByParam(context, "", path, context.getCacheDir(), NORMAL_FILE_TYPE_DIR, isRename);

        return imgFile;
    }



    /**
     * Returns null without throwing when external storage is not mounted, which lets the public
     * getter fall through to the cache dir.
     */
    private static File getAudioFileInSDCardBase(Context context, String path, boolean isRename) {
        if (!SdCardUtils.isSdCardExist()) {
            return null;
        }
        File imgFile = getTheFileByParam(context, sSDCardDir, path , com.nd.smartcan.datatransfer.utils.FileUtils.getSDPath(),
                AUDIO_FILE_TYPE_DIR, isRename);

        return imgFile;
    }

    private static File getImageFileInSDCardBase(Context context, String path, boolean isRename) {
        if (!SdCardUtils.isSdCardExist()) {
            return null;
        }
        File imgFile = getTheFileByParam(context, sSDCardDir, path, com.nd.smartcan.datatransfer.utils.FileUtils.getSDPath(),
                IMAGE_FILE_TYPE_DIR, isRename);

        return imgFile;
    }

    private static File getImageFileInSysCache(Context context, String path, boolean isRename) {
        if (null == context) {
            throw new IllegalArgumentException("empty context exception");
        }

        File imgFile = getTheFileByParam(context, "", path, context.getCacheDir(), IMAGE_FILE_TYPE_DIR, isRename);

        return imgFile;
    }

    private static File getImageFileInSDCardCache(Context context, String path, boolean isRename) {
        if (null == context) {
            throw new IllegalArgumentException("empty context exception");
        }
        String sdCachePath = SdCardUtils.getSDCardCacheDir(context);
        if (TextUtils.isEmpty(sdCachePath)) {
            return null;
        }

        File imgFile = getTheFileByParam(context, "", path, new File(sdCachePath), IMAGE_FILE_TYPE_DIR, isRename);

        return imgFile;
    }

    private static File getFileInSDCardBase(Context context, String path, boolean isRename) throws Exception {
        if (!SdCardUtils.isSdCardExist()) {
            return null;
        }

        File imgFile = getTheFileByParam(context, sSDCardDir, path, com.nd.smartcan.datatransfer.utils.FileUtils.getSDPath(),
                NORMAL_FILE_TYPE_DIR, isRename);

        return imgFile;
    }

    private static File getFileInSDCardCache(Context context, String path, boolean isRename) {
        if (null == context) {
            throw new IllegalArgumentException("empty context exception");
        }
        String sdCachePath = SdCardUtils.getSDCardCacheDir(context);
        if (TextUtils.isEmpty(sdCachePath)) {
            return null;
        }

        File imgFile = getTheFileByParam(context, "", path, new File(sdCachePath), NORMAL_FILE_TYPE_DIR, isRename);

        return imgFile;
    }


    private static File getTheFileByParam(Context context, String prefixDir, String path, File dirFile, String typeDir, boolean isRename) {
        if (null == context) {
            throw new IllegalArgumentException("empty context exception");
        }

        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("empty path exception");
        }

        File finalFile = null;
        if (null == dirFile || TextUtils.isEmpty(dirFile.getAbsolutePath())) {
            return null;
        }

        // With an empty prefix, getFileDirPath yields a type path that starts with a separator,
        // such as /42/image.
        String theBaseDir = prefixDir == null ? "" : prefixDir;
        String fileDir = getFileDirPath(theBaseDir, typeDir);

        finalFile = new File(makesureFileSepInTheEnd(dirFile.getAbsolutePath()) + fileDir, path);
        // Probes numbered names until one is free: if a.jpg and a(1).jpg exist, the loop stops at
        // a(2).jpg.
        if (isRename) {
            int number = 0;
            while (finalFile.exists()) {
                String name = renameOnConflict(path, ++number);
                finalFile = new File(makesureFileSepInTheEnd(dirFile.getAbsolutePath()) + fileDir, name);
            }
        }
        // Parent folders are created here, but the file itself is not; a failure to create them
        // throws, and the public getters catch it before trying the next location.
        if (!finalFile.getParentFile().exists()) {
            if (!finalFile.getParentFile().mkdirs()) {
                throw new IllegalArgumentException(String.format("%s cannot be created!", finalFile.toString()));
            }

        }

        return finalFile;
    }

    /**
     * Returns a directory path string without creating it. The path is the SD-card cache dir when
     * available, otherwise the internal cache dir, followed by a separator, the uid and "file". It
     * ignores the configured prefix and throws on a null context or a missing user.
     */
    public static String getNormalFileDir(Context ctx) {

        if (null == ctx) {
            throw new IllegalArgumentException("");
        }


        String sdcardCache = SdCardUtils.getSDCardCacheDir(ctx);

        if (TextUtils.isEmpty(sdcardCache)) {
            sdcardCache = ctx.getCacheDir().getAbsolutePath();
        }

        if (TextUtils.isEmpty(sdcardCache)) {
            return null;
        }

        return getFileDirPath(sdcardCache, NORMAL_FILE_TYPE_DIR);
    }

    /**
     * Appends one separator unless one is already there; null or empty input is returned
     * unchanged.
     */
    public static String makesureFileSepInTheEnd(String strDir) {
        if (TextUtils.isEmpty(strDir)) {
            return strDir;
        }

        if (!strDir.endsWith(File.separator)) {
            strDir += File.separator;
        }

        return strDir;
    }

    private static String getFileDirPath(String parentDir, String type) {
        // This uid check runs before every path build, so a missing or non-positive current user
        // makes every lookup fail.
        if (TDLManager.getInstance().getCurrentUser() == null || TDLManager.getInstance().getCurrentUser().getUid() <= 0) {
            throw new IllegalArgumentException("Current User uninit");
        }
        StringBuffer sb = new StringBuffer();
        sb.append(parentDir).append(File.separator).append(TDLManager.
                getInstance().getCurrentUser().getUid())
                .append(File.separator).append(type);

        return sb.toString();
    }

    /**
     * Inserts the counter before the last dot: a.jpg with 2 gives a(2).jpg, and a.b.jpg gives
     * a.b(2).jpg. A name without a dot, such as notes, gives notes(2).
     */
    private static String renameOnConflict(String path, int number) {
        int index = path.lastIndexOf(".");
        if (index > -1) {
            StringBuffer sb = new StringBuffer();
            sb.append(path.substring(0, index))
                    .append("(" + number + ")").append(path.substring(index));
            return sb.toString();
        }

        return path + "(" + number + ")";

    }
}
