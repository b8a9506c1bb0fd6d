/*
 * Picks a display name for an emotion package by locale. findLanguage maps the locale to a
 * language key and scans the package's languages for it. getPackageDisplayName uses the name from
 * that match, or falls back to the package's own name.
 */
package com.nd.module_emotionmall.sdk.helper;

import android.text.TextUtils;

import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;

/**
 * 查找对应语言的 {@link PackageLanguage}
 */
public final class PackageLanguageResolver {

    /**
     * 获取对应语言的包名
     *
     * @param packageWrap 表情包数据
     * @param locale      语言
     * @return 满足语言的包名，如果没有，返回默认语言的包名或表情包自身的包名
     */
    public static final String getPackageDisplayName(PackageWrap packageWrap, String locale) {
        String packageName;
        if (packageWrap == null) {
            return "";
        }
        PackageLanguage packageLanguage = findLanguage(packageWrap, locale);
        if (packageLanguage != null && !TextUtils.isEmpty(packageLanguage.getName())) {
            packageName = packageLanguage.getName();
        } else {
            // Used when no language entry matches or its name is empty; a missing package name
            // yields an empty string, never null.
            packageName = TextUtils.isEmpty(packageWrap.getPkgName()) ? "" : packageWrap.getPkgName();
        }
        return packageName;
    }

    public static PackageLanguage findLanguage(PackageWrap packageWrap, String locale) {
        if (packageWrap == null || packageWrap.getLanguages() == null || packageWrap.getLanguages().isEmpty()) {
            return null;
        }

        // 处理语言
        String findLocale;
        // Only zh and zh-tw are recognized, ignoring case; every other locale, including null,
        // looks for en.
        if ("zh".equalsIgnoreCase(locale)) {
            findLocale = "cn";
        } else if ("zh-tw".equalsIgnoreCase(locale)) {
            findLocale = "tw";
        } else {
            findLocale = "en";
        }

        PackageLanguage defaultResult = null;
        PackageLanguage targetResult = null;
        // Stops at the first entry matching the target key; otherwise the last def entry seen is
        // returned. For example, languages [def, cn] give cn for locale zh, and give def for
        // locale fr because no en entry exists.
        for (PackageLanguage _L : packageWrap.getLanguages()) {
            if (_L.getLanguage().equals("def")) {
                defaultResult = _L;
            }
            if (_L.getLanguage().equals(findLocale)) {
                targetResult = _L;
                break;
            }
        }
        return targetResult != null ? targetResult : defaultResult;
    }

}
