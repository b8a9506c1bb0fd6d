/*
 * Reports whether the device locale's language marks Arabic, logging the app's language settings
 * along the way.
 */
package com.nd.sdp.donate.util;

import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Locale;

public class LanguageUtil {

    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    private static final String TAG = LanguageUtil.class.getName();

    /**
     * 判断系统语言是否为阿拉伯语
     */
    public static boolean isArabic() {
        // Only the system default locale decides the result; the app language values read and
        // logged here do not. The check also needs API 17 (JELLY_BEAN_MR1) or later, so older
        // devices get false.
        String currentSettingLanguage = AppFactory.instance().getAppLanguageType();
        Logger.i(TAG, "当前语言值为:" + currentSettingLanguage);
        Logger.i(TAG, "当前支持的语言列表为:" + AppFactory.instance().getAppSupportedLanguages());
        Logger.i(TAG, "系统语言为:" + Locale.getDefault().getLanguage());
        return Locale.getDefault().getLanguage().contains("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
