// Stand-in for the SmartCan commons SystemInfoUtil (outside code): device model and the app's
// display name, read from the Android framework.
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public final class SystemInfoUtil {
    private SystemInfoUtil() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The application label as shown by the launcher. */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? info.packageName : label.toString();
    }
}
