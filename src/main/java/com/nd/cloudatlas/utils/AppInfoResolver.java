/*
 * Reads identity details of the host app from PackageManager and its manifest meta-data, and
 * caches them in static fields for later getters. getAppKey, getVersionName, getVersion,
 * getPackageName and getAppName return null or 0 until resolveAppKey, resolveVersionName or
 * resolveAppInfo has run with a Context, while getChannelId resolves lazily on its first call.
 * Channel values pass through normalizeChannel, which rejects numeric, blank and placeholder
 * names.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Pattern;

/**
 * 应用信息解析
 */
public final class AppInfoResolver {

    private static String appKey;
    private static String versionName;
    /**
     * null means the channel has not been resolved yet, and "" means resolution found nothing;
     * setChannelId overrides either state.
     */
    private static String channelId = null;
    private static int versionCode;
    private static String packageName;
    private static String appName;

    private AppInfoResolver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * Manifest meta-data takes priority over key. The result is also stored in the static appKey
     * that getAppKey returns.
     */
    public static String resolveAppKey(Context context, String key) {
        // 拉取apk文件中声明的appkey
        appKey = readMetaData(context, "CLOUD_ATLAS_APP_KEY");

        //如果apk文件中没声明，则检查SDK初始化时的赋值情况。
        if (appKey == null || "".equals(appKey) || appKey.isEmpty()
            || appKey.trim().length() == 0) {
            //如果SDK初始化时也没赋值，那么appKey为空。
            if (key == null || "".equals(key) || key.isEmpty()
                || key.trim().length() == 0) {
                // readMetaData already trims values and turns blank ones into null, so the checks
                // above mostly catch null. The init key, by contrast, is kept untrimmed when it
                // has content. Example: with no manifest entry, key "  " gives null and key " abc"
                // is stored as " abc".
                appKey = null;
            } else {
                //SDK初始化时赋值情况正常，这使用初始化时的值。
                appKey = key;
            }
        }
        return appKey;
    }

    public static String resolveChannel(Context context) {
        // This local variable shadows the static channelId, so resolveChannel caches nothing;
        // caching happens only in getChannelId.
        String channelId = null;

        String metaData = readMetaData(context, "CLOUD_ATLAS_CHANNEL_ID");
        channelId = normalizeChannel(metaData);

        if (TextUtils.isEmpty(channelId)) {
            // The second meta-data name is consulted only when the first is missing or normalizes
            // to null or empty.
            metaData = readMetaData(context, "CLOUD_ATLAS_APP_CHANNEL_ID");
            channelId = normalizeChannel(metaData);
        }
        return channelId;
    }

    private static String normalizeChannel(String channelId) {
        String ret = null;
        if (channelId != null) {
            // \p{Cc} removes control characters before trimming. Example: " Google\tPlay " becomes
            // "GooglePlay", which is later lowercased to "googleplay".
            channelId = channelId.replaceAll("\\p{Cc}", "").trim();
            // [0-9\s]* also matches the empty string, so a value that is empty after stripping, or
            // one made only of digits and spaces such as "123 45", returns null.
            if (!isNumericOrBlank(channelId)) {
                ret = channelId.toLowerCase();

                // The comparison runs after lowercasing, so "App Store" and "UNKNOWN" are rejected
                // as well.
                if (ret.equals("app store")) {
                    return null;
                }

                if (ret.equals("unknown")) {
                    return null;
                }
                // The value is capped at 200 characters and then trimmed again, because the cut
                // can leave whitespace at the end.
                if (ret.length() > 200) {
                    ret = ret.substring(0, 200);
                }
                ret = ret.trim();

            }
        }
        return ret;
    }

    private static boolean isNumericOrBlank(String s) {
        Pattern pattern = Pattern.compile("[0-9\\s]*");
        return pattern.matcher(s).matches();
    }

    private static String readMetaData(Context context, String name) {
        PackageManager packageManager = context.getPackageManager();
        String ret = null;
        try {
            // GET_META_DATA is needed; without it, appInfo.metaData is not populated.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);

            if (appInfo != null && appInfo.metaData != null) {
                ret = appInfo.metaData.getString(name);
                // Blank values are normalized to null, so callers only need a null check.
                if (ret != null && !ret.trim().isEmpty()) {
                    ret = ret.trim();
                } else {
                    ret = null;
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            // This path returns early and skips the warning below.
            CloudLog.error("Could not find " + name, ex);
            return null;
        }

        if (ret == null) {
            // warn is emitted only when CloudLog debug is enabled, so a missing entry is silent by
            // default.
            CloudLog.warn("Could not resolve " + name);
        }
        return ret;
    }

    public static String resolveVersionName(Context context) {
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            CloudLog.error("Could not resolve app version", ex);
            // On failure this returns null but leaves any previously cached versionName in place.
            return null;
        }

        return versionName;
    }

    public static void setChannelId(String channelId) {
        AppInfoResolver.channelId = channelId;
    }

    public static String getChannelId(Context context) {
        if (channelId == null) {
            channelId = resolveChannel(context);
            // A failed resolution is stored as "", so later calls do not read the manifest again;
            // setChannelId(null) forces a fresh resolution on the next call.
            if (channelId == null) {
                channelId = "";
            }
        }
        return channelId;
    }

    public static void resolveAppInfo(Context context) {
        packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

            int labelRes = packageInfo.applicationInfo.labelRes;
            // A labelRes of 0 means the label is not a string resource, so appName keeps its
            // previous value, which is null if it was never set.
            if (labelRes > 0) {
               appName = context.getString(labelRes);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            // packageName is already assigned by this point, but the version fields and appName
            // keep their prior values.
            CloudLog.error("Could not resolve app version", ex);
        }
    }

    /**
     * versionCode
     */
    public static int getVersion() {
        // Returns 0 until resolveAppInfo succeeds.
        return versionCode;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getAppName() {
        return appName;
    }
}
