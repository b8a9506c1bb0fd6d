/*
 * Static helpers for external storage: a mounted-state check, the storage root, the app's external
 * cache dir and the installed APK path. FilePathManager relies on isSdCardExist and
 * getSDCardCacheDir, and treats an empty string as meaning there is no external cache.
 */
package com.nd.sdp.android.todosdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * SD卡工具类
 */
public final class SdCardUtils {

    private SdCardUtils() {
    }

    public static String getSdCardPath() {
        if (isSdCardExist()) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return null;
        }
    }

    /**
     * 判断SDCard是否存在
     */
    public static boolean isSdCardExist() {
        // Only the fully mounted, writable state counts; read-only media is reported as absent.
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * Scans the installed applications for this app's own package and returns its sourceDir. It
     * returns an empty string when no entry matches or when that file does not exist.
     */
    public static String getInstalledApkPath(Context ctx) {
        String packageName = ctx.getPackageName();
        List<ApplicationInfo> apkList = ctx.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        String path = "";
        if (null != apkList) {
            for (ApplicationInfo info : apkList) {
                if (packageName.equals(info.packageName)) {
                    path = info.sourceDir;

                    File f = new File(path);
                    if (!f.exists()) {
                        path = "";
                    }
                    return path;

                }
            }
        }

        return "";
    }

    /**
     * When non-empty, the result always ends with a separator. It is empty when the platform
     * reports no external cache dir, or, before FROYO, when storage is not mounted.
     */
    public static String getSDCardCacheDir(Context ctx) {
        /**
         * sdcard/Android/data/包名/cache/目录
         */

        String path = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            File file =  ctx.getExternalCacheDir();
            if (file == null) {
                path = "";
            } else {
                path = makesureFileSepInTheEnd(ctx.getExternalCacheDir().getPath());
            }


        } else {
            if (isSdCardExist()) {

                // Before FROYO the same layout is assembled by hand from the storage root and the
                // package name.
                path = String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/", ctx.getPackageName());

            }
        }

        return path;
    }


    private static String makesureFileSepInTheEnd(String strDir) {
        if (TextUtils.isEmpty(strDir)) {
            return strDir;
        }

        if (!strDir.endsWith(File.separator)) {
            strDir += File.separator;
        }

        return strDir;
    }
}
