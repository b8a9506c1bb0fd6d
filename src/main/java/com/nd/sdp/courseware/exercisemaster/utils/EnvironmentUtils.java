/*
 * Builds and caches two process-wide values for the exercise component. One is an
 * ExerciseMasterEnvironment made from the HOST and VERSION properties of the component's service
 * config, with fallbacks when they are absent. The other is a language code taken from the app
 * setting or, failing that, from the device locale. Each getter fills its cache on first use, and
 * the public init methods overwrite it whenever they are called.
 */
package com.nd.sdp.courseware.exercisemaster.utils;

import android.util.Log;

import com.nd.sdp.courseware.exercisemaster.model.ExerciseMasterEnvironment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.Locale;

/**
 * 环境管理类
 */

public class EnvironmentUtils {

    private static final String TAG = "EnvironmentUtils";

    /**
     * Null until initEnvironment runs, either directly or through the first
     * getExerciseMasterEnvironment call.
     */
    private static ExerciseMasterEnvironment sExerciseMasterEnvironment;
    private static String sLanguage;

    /**
     * 初始化环境,从组件配置读取 HOST 和 VERSION
     */
    public static void initEnvironment() {

        IConfigBean serviceBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.courseware.courseware-exercise-master");
        String host = serviceBean.getProperty("HOST", "https://cdn.example/v0.1/static/esp_developer");
        String version = serviceBean.getProperty("VERSION", "1.0.0");

        sExerciseMasterEnvironment = new ExerciseMasterEnvironment(host, version);
        Log.d(TAG, "取到的环境为：" + sExerciseMasterEnvironment.getPath());
    }

    /**
     * 获取语种,中文时带上国家代码
     */
    public static void initLanguage() {

        String language = AppFactory.instance().getIApfApplication().getAppLanguage();
        // "default" means no app-level choice, so the device locale decides. Only Chinese gets a
        // country code: zh plus CN gives "zh_CN", while English stays "en".
        if ("default".equals(language)) {
            language = Locale.getDefault().getLanguage();
            if ("zh".equals(language)) {
                String country = Locale.getDefault().getCountry();
                language = language + "_" + country;
            }
        }
        // Normalises hyphens so an app value like "zh-CN" takes the same "zh_CN" form as the
        // locale branch.
        sLanguage = language.replace("-", "_");
        Log.d(TAG, "取到的语言为：" + sLanguage);
    }

    public static ExerciseMasterEnvironment getExerciseMasterEnvironment() {
        // The first access triggers the config read. Later calls return the cached instance until
        // initEnvironment is called again.
        if (sExerciseMasterEnvironment == null) {
            initEnvironment();
        }
        return sExerciseMasterEnvironment;
    }

    public static String getLanguage() {
        if (sLanguage == null) {
            initLanguage();
        }
        return sLanguage;
    }
}
