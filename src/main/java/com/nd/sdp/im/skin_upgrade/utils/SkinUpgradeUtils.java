/*
 * Static helpers for the skin upgrade code. One returns the app's own versionCode, or 0 if the
 * package lookup fails. The other reports whether the active network is Wi-Fi, giving false for a
 * null context.
 */
package com.nd.sdp.im.skin_upgrade.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 通用的Util方法集合
 *
 */
public final class SkinUpgradeUtils {

    public SkinUpgradeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks up this app's own package, so NameNotFoundException is only caught and logged, leaving
     * the initial 0 as the result.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isWifi(Context context) {
        boolean result = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // no active network means no wifi
            result = (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
        }
        return result;
    }
}
