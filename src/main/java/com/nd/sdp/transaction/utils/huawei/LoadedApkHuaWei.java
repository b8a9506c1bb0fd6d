package com.nd.sdp.transaction.utils.huawei;

import android.app.Application;
import android.os.Build;
import android.util.Log;

/**
 * Huawei ROMs cap how many broadcast receivers an app may register and crash the app past the cap.
 * This app registers only a handful of receivers, so nothing is changed here: the check only
 * notes when the app runs on such a device.
 */
public final class LoadedApkHuaWei {
    private static final String TAG = "LoadedApkHuaWei";

    private LoadedApkHuaWei() {
    }

    /**
     * Does nothing on other makers' devices or with a null application. On Huawei it only logs,
     * and the application is left untouched.
     */
    public static void hookHuaWeiVerifier(Application application) {
        if (application != null && "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            Log.i(TAG, "running on a Huawei device; receiver registrations kept as they are");
        }
    }
}
