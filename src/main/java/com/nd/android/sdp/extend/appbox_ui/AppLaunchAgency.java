/*
 * Chooses a launcher for an app item by its numeric type and runs it, returning whether the launch
 * succeeded.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.impl.AndroidAppLauncher;
import com.nd.android.sdp.extend.appbox_ui.impl.NoopAppLauncher;
import com.nd.android.sdp.extend.appbox_ui.impl.PackageAppLauncher;
import com.nd.android.sdp.extend.appbox_ui.impl.UrlAppLauncher;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class AppLaunchAgency {

    private static String TAG = "AppLaunchAgency";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns false for null input or an unknown type. A new launcher is built on every call, so
     * no launcher keeps state between launches.
     */
    public static boolean launch(Context context, AppCategoryItem app) {
        if (context == null || app == null) {
            return false;
        }

        boolean launched = false;
        AbsAppLaunch appLaunch = null;
        switch (app.getType()) {
            case 1:
                appLaunch = new AndroidAppLauncher();
                break;
            case 2:
                appLaunch = new UrlAppLauncher();
                break;

            case 3:
                appLaunch = new NoopAppLauncher();
                break;

            case 4:
                appLaunch = new PackageAppLauncher();
                break;

            // Any type outside 1 to 4, such as 0 or 5, is logged and gives false without building
            // a launcher.
            default:
                Logger.e(TAG, "App类型错误，错误类型为：" + app.getType());
                return launched;
        }
        launched = appLaunch.launch(context, app);
        return launched;
    }
}
