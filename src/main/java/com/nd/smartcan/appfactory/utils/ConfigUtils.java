package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Locale;

/**
 * The app's build and language settings.
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    /** Whether the app is a release build (not debuggable). */
    public static boolean isRelease(Context context) {
        // A null context counts as a release build.
        return context == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /** The system's language, with its country when withCountry, such as zh-CN. */
    public static String getCurrentSystemLanguage(boolean withCountry) {
        Locale locale = Locale.getDefault();
        // A locale without a country gives just the language, e.g. "zh", even when withCountry is
        // true.
        return withCountry && !locale.getCountry().isEmpty() ? locale.getLanguage() + "-" + locale.getCountry()
                : locale.getLanguage();
    }

    /** The app's language, or the given default when the core can't tell. */
    public static String getEnableLanguageName(String defaultName) {
        // Before the core is initialised, the default is returned.
        return AppFactory.instance().isInited() ? AppFactory.instance().getAppLanguageType() : defaultName;
    }
}
