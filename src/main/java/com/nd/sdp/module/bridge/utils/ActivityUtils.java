package com.nd.sdp.module.bridge.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * What H5 may ask of the installed apps.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The version name of the installed package, "" when it is not installed. */
    public static String getAppVersion(Context context, String packageName) {
        try {
            String version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // versionName may be null, and H5 then gets an empty string, as for an app that is not
            // installed.
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters; flags 0 ask for no extra data.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
