package nd.sdp.elearning.autoform.base;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import nd.sdp.elearning.feedback.util.CmptUtils;

/**
 * The form service's address and the language of the custom-form component: the configured
 * custom_form_host, else the address of the environment.
 */
public final class AppConfig {

    private static final String APP_HOST_KEY = "custom_form_host";

    private static volatile String appHost;
    private static volatile String appLang;

    private AppConfig() {
    }

    public static synchronized void init(ComponentBase cmpt) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // With no config manager or no component id there is no configured host, and the
        // environment's address is used.
        IConfigBean configBean = configManager == null || TextUtils.isEmpty(cmpt.getId()) ? null
                : configManager.getServiceBean(cmpt.getId());
        appHost = configBean == null ? null : configBean.getProperty(APP_HOST_KEY, null);
        // An empty or missing custom_form_host falls back to the environment. The language is read
        // on both paths.
        if (TextUtils.isEmpty(appHost)) {
            init(cmpt.getEnvironment(), cmpt.getContext());
        } else {
            appLang = CmptUtils.getCurrentLanguage(cmpt.getContext());
        }
    }

    /** The address of an environment (the test screen's choice). */
    public static synchronized void init(ProtocolConstant.ENV_TYPE env, Context context) {
        appLang = CmptUtils.getCurrentLanguage(context);
        // Any other environment leaves appHost as it was, which is null when called from
        // init(ComponentBase).
        if (env == ProtocolConstant.ENV_TYPE.DEV) {
            appHost = "http://form.dev.example/v1/";
        } else if (env == ProtocolConstant.ENV_TYPE.TEST) {
            appHost = "http://form.debug.example/v1/";
        } else if (env == ProtocolConstant.ENV_TYPE.PRE_FORMAL) {
            appHost = "http://form.beta.example/v1/";
        }
    }

    public static synchronized String getAppHost() {
        return CmptUtils.fixRequestHost(appHost);
    }

    public static synchronized String getAppLang() {
        return appLang;
    }
}
