/*
 * Returns the app's language code, swaps the "default" setting for the current system language
 * from ConfigUtils, and logs both values.
 */
package com.nd.ele.android.exp.core.common.utils;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

public class LanguageUtils {
    private static final String TAG = "LanguageUtils";

    public static String getLangCodeInWebStyle() {
        String appLanguage = AppFactory.instance().getIApfApplication().getAppLanguage();
        String nativeLang = appLanguage;
        // A null app language is returned as null, and any value other than "default" is returned
        // unchanged.
        if (appLanguage != null && "default".equals(appLanguage)) {
            nativeLang = ConfigUtils.getCurrentSystemLanguage(true);
        }
        ExpLog.d(TAG, "appLanguage=" + appLanguage + "; nativeLang=" + nativeLang);
        return nativeLang;
    }
}
