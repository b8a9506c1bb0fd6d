/*
 * Resolves storage locations: whether external storage is mounted, cache directories on external
 * or internal storage, the installed APK path, and a file path under a donate folder. getStorePath
 * ties these together, preferring the external cache and falling back to the internal one. Both
 * cache getters return a path ending in a separator, or an empty string when none is available.
 */
package com.nd.sdp.donate.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class SdCardUtils {

    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    /**
     * Retrieve the absolute path of the external storage directory
     *
     * @return the directory where stored.
     */
    public static String getSdCardPath() {
        boolean exist = isSdCardExist();
        String sdDir = null;
        if (exist) {
            sdDir = Environment.getExternalStorageDirectory().toString();
        }
        return sdDir;
    }

    /**
     * @return Is the external storage available
     */
    public static boolean isSdCardExist() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false and getSdCardPath returns
        // null.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取已安装应用的路径
     *
     * @param ctx 上下文
     * @return
     */
    public static String getInstalledApkPath(Context ctx) {
        final String packageName = ctx.getPackageName();
        // Scans every installed application for this package; the first match decides the result.
        // An empty string means either no match or no APK file at sourceDir.
        List<ApplicationInfo> installedPackages = ctx.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        if (installedPackages != null) {
            String packagePath;
            for (ApplicationInfo packageInfo : installedPackages) {
                if (packageName.equals(packageInfo.packageName)) {
                    packagePath = packageInfo.sourceDir;
                    File file = new File(packagePath);
                    if (file.exists()) {
                        return packagePath;
                    } else {
                        return "";
                    }
                }
            }
        }
        return "";
    }

    /**
     * Get extern cache path
     *
     * @param ctx
     * @return
     */
    public static String getSDCardCacheDir(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // The platform's external cache directory is null when external storage is
            // unavailable, and that case returns an empty string.
            return ctx.getExternalCacheDir() == null ? "" : makesureFileSepInTheEnd(ctx.getExternalCacheDir().getPath());
        }
        // Build.VERSION.SDK < 8
        if (!isSdCardExist()) {
            return "";
        }
        return String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/", ctx.getPackageName());
    }

    /**
     * Get the internal memory cache path
     *
     * @param ctx
     * @return
     */
    public static String getInternalStoreCacheDir(Context ctx) {
        File fCacheDir = ctx.getCacheDir();
        if (fCacheDir == null) {
            return "";
        }
        return makesureFileSepInTheEnd(fCacheDir.getAbsolutePath());
    }

    /**
     * Appends the separator only once: "/data/cache" becomes "/data/cache/", a path that already
     * ends in one is unchanged, and null or empty input is returned as is.
     */
    private static String makesureFileSepInTheEnd(String strDir) {
        if (TextUtils.isEmpty(strDir)) {
            return strDir;
        }
        if (strDir.endsWith(File.separator)) {
            return strDir;
        }
        return strDir + File.separator;
    }

    /*** 是否为本地的文件
     *
     * @param path
     * @return
     */
    public static boolean isLocalFile(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            String mntpath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // This is a substring test, not a prefix test, so a path that contains the external
            // storage root anywhere counts as local.
            result = path.contains(mntpath);
        }
        return result;
    }

    public static String getStorePath(Context context, String fileName, String ext) {
        String strCacheDir = "";
        if (isSdCardExist()){
            strCacheDir = getSDCardCacheDir(context);
        }
        // A mounted card whose external cache is still null gives an empty string, which sends the
        // lookup to internal storage.
        if (TextUtils.isEmpty(strCacheDir)) {
            strCacheDir = getInternalStoreCacheDir(context);
        }
        File dir = new File(strCacheDir, "donate");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // ext is appended directly, so it must carry its own dot: fileName "a" with ext ".jpg"
        // gives a.jpg inside the donate folder.
        return new File(dir, fileName + ext).getAbsolutePath();
    }

}
