/*
 * Holds the feedback module's process-wide settings (API host, language and form template id) in
 * static fields that are read and written only through synchronized methods. The component init
 * first looks for a host under the "feedback_url" property of that component's service config. If
 * none is found, it falls back to a fixed host chosen by environment type. In both cases it
 * records the device language and then loads the app id. BizClient reads the host and language
 * when it first builds its client, so init should run before the first API call.
 */
package nd.sdp.elearning.feedback.base;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.util.Map;

import nd.sdp.elearning.feedback.util.CmptUtils;

public final class AppConfig {

    // 后台调用地址，由 appFactory 提供
    private static volatile String appHost;

    // 反馈交互表单模版 id（即 appFactory 里面的 appId）
    private static volatile String appId;

    // 当前的语言设置，由 appFactory 提供
    private static volatile String appLang;

    // APP 是否处于调试状态
    private static volatile boolean appDebug;

    /**
     * Property key looked up in the component's service config bean; an empty or missing value
     * triggers the environment fallback.
     */
    private static final String APP_HOST_KEY = "feedback_url";

    /**
     * 初始化组件
     *
     * @param cmpt 组件
     */
    public static synchronized void init(final ComponentBase cmpt) {
        // A null component leaves every setting untouched, including the app id.
        if (cmpt != null) {
            String cmptId = cmpt.getId();
            if (!TextUtils.isEmpty(cmptId)) {
                IConfigManager configManager = AppFactory.instance().getConfigManager();
                if (configManager != null) {
                    IConfigBean configBean = configManager.getServiceBean(cmptId);
                    if (configBean != null) {
                        // Overwrites any earlier host, even with null when the property is absent.
                        AppConfig.appHost = configBean.getProperty(APP_HOST_KEY, null);
                    }
                }
            }
            // The environment overload also sets the language, so only the configured-host branch
            // needs to set it here.
            if (TextUtils.isEmpty(AppConfig.appHost)) {
                init(cmpt.getEnvironment(), cmpt.getContext());
            }
            else {
                AppConfig.appLang = CmptUtils.getCurrentLanguage(cmpt.getContext());
            }

            // 刷新一下 app id
            getAppId();
        }
    }

    /**
     * 初始化环境
     *
     * @param env     ProtocolConstant.ENV_TYPE
     * @param context Context
     */
    public static synchronized void init(final ProtocolConstant.ENV_TYPE env, final Context context) {
        // The language is set before the switch, so it is recorded even when env is null.
        AppConfig.appLang = CmptUtils.getCurrentLanguage(context);
        if (env != null) {
            switch (env) {
                case DEV:
                    AppConfig.appHost = "http://api.dev.example/v1/";
                    break;
                case TEST:
                    AppConfig.appHost = "http://api.debug.example/v1/";
                    break;
                case PRE_FORMAL:
                    AppConfig.appHost = "http://api.beta.example/v1/";
                    break;
                // Any other environment type leaves appHost as it was, so it may still be empty
                // after init.
                default:
                    break;
            }
        }
    }

    /**
     * @return String
     */
    public static synchronized String getAppId() {
        // The id is loaded once and cached. Later calls return the cached value without reading
        // the JSON again.
        if (TextUtils.isEmpty(AppConfig.appId)) {
            IJsonFactory jsonfactory = AppFactory.instance().getJsonFactory();
            if (jsonfactory != null) {
                Map<String, Object> appJsonMap = jsonfactory.getMapByPath("/app/app.json");
                if (appJsonMap != null) {
                    // Whatever object is stored under "appid" is turned into text, so a numeric id
                    // becomes its decimal string.
                    AppConfig.appId = String.valueOf(appJsonMap.get("appid"));
                }
            }
        }
        return AppConfig.appId;
    }

    /**
     * @return String
     */
    public static synchronized String getAppLang() {
        return AppConfig.appLang;
    }

    /**
     * 获取Api Host
     *
     * @return String
     */
    public static synchronized String getAppHost() {
        // Trims the stored host and ensures a trailing slash, for example " host/v1 " becomes
        // "host/v1/". An empty or null host is returned unchanged.
        return CmptUtils.fixRequestHost(appHost);
    }

    /**
     * @return boolean
     */
    public static synchronized boolean isAppDebug() {
        return AppConfig.appDebug;
    }
}
