/*
 * Resolves display names and drawable icon ids for language codes by building resource names at
 * runtime, with "default" standing for the follow-system entry. A single lazily created instance
 * captures the application context and copies the app's supported-language JSON into a map once.
 * That map is consulted only when picking the default icon: if the language behind "default" is
 * not a key there, the English icon is used instead.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.app.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 获取语言 Language名
 *
 */
public class LanguageSettings {
    /**
     * Keys and string values of the supported-languages JSON, filled once in the constructor and
     * read only by isSupportedLanguage.
     */
    private HashMap<String, String> languageMap = new HashMap<>();
    private Context appContext;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization runs that only once.
     */
    private static class InstanceHolder {
        public static final LanguageSettings INSTANCE = new LanguageSettings();

        static {
            // Boolean.FALSE unboxes to false, so this body never executes; it only references the
            // class.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private LanguageSettings() {
        appContext = AppFactory.instance().getApplicationContext();

        JSONObject jo = AppFactory.instance().getAppSupportedLanguages();

        // A null JSON leaves the map empty, so isSupportedLanguage returns false for everything
        // and the default icon falls back to "en".
        if (jo != null) {
            Iterator<String> iterator = jo.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                String value = jo.optString(key);
                languageMap.put(key, value);
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LanguageSettings getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取语言名
     *
     * @param type 语言类型
     */
    public String getLanguageName(String type) {

        if (TextUtils.isEmpty(type)) {
            return null;
        }

        if (type.equals("default")) {
            return getDefaultName();
        }

        try {
            // Android resource names allow no hyphens or capitals, so "zh-CN" becomes "zh_cn" and
            // is looked up as setting_lang_translate_zh_cn.
            String name = type.toLowerCase().replace("-", "_");
            return appContext.getResources().getString(appContext.getResources().getIdentifier("setting_lang_translate_" + name, "string", appContext.getPackageName()));
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * 获取语言图标id
     *
     * @param type 语言类型
     */
    public int getLanguageIconId(String type) {

        if (TextUtils.isEmpty(type)) {
            return 0;
        }

        if (type.equals("default")) {
            return getDefaultIconId();
        }

        try {
            String name = type.toLowerCase().replace("-", "_");
            // getIdentifier returns 0 instead of throwing when the drawable is missing, so callers
            // see 0 both for empty input and for an unknown language.
            return appContext.getResources().getIdentifier("setting_language_icon_" + name, "drawable", appContext.getPackageName());
        } catch (Exception e) {
            return 0;
        }

    }

    public String getDefaultDescription() {
        return appContext.getResources().getString(R.string.setting_lang_description_default);
    }

    public String getDefaultName() {
        return appContext.getResources().getString(R.string.setting_lang_translate_default);
    }

    public int getDefaultIconId() {
        String realType = getDefaultLanguageType();

        // Example: if "default" resolves to "fr" but "fr" is not a key of languageMap, the icon
        // for "en" is returned instead.
        if (!isSupportedLanguage(realType)) {
            realType = "en";
        }

        return getLanguageIconId(realType);
    }

    /**
     * "跟随系统" 对应的语言是通过读取 "default" 获取到的
     *
     * @return 实际语言类型
     */
    private String getDefaultLanguageType() {
        return ConfigUtils.getEnableLanguageName("default");
    }

    private boolean isSupportedLanguage(String type) {
        return !TextUtils.isEmpty(type) && languageMap.containsKey(type);
    }


}
