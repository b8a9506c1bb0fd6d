/*
 * Singleton holding the transaction service's API base URL, web base URL and environment code,
 * plus a static app id. getBaseUrl resolves lazily: while the base URL is empty it runs
 * initHostUrl. That applies overrides from the component's service config bean and, if no base
 * host came from there, fills defaults from the platform environment type. The web-derived getters
 * read mWebBaseUrl as is, so it must already be set through getBaseUrl, setEnvType or
 * setConfigBean.
 */
package com.nd.sdp.transaction.sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 事务流程配置类
 *
 */
public enum TransationConfig {

    INSTANCE;

    /**
     * The constant WEB_SERVER_DEV.
     */
    public static final String WEB_SERVER_DEV = "http://web.dev.example";
    /**
     * The constant SERVER_DEV.
     */
    public static final String SERVER_DEV = "http://server.dev.example/v0.1";
    /**
     * The constant WEB_SERVER_TEST.
     */
    public static final String WEB_SERVER_TEST = "http://web.test.example";
    /**
     * The constant SERVER_TEST.
     */
    public static final String SERVER_TEST = "http://server.test.example/v0.1";
    /**
     * The constant SERVER_GRAY.
     */
    public static final String SERVER_GRAY = "";
    /**
     * The constant SERVER_AWS.
     */
    public static final String SERVER_AWS = "";// aws
    /**
     * The constant WEB_SERVER_FORMAL.
     */
    public static final String WEB_SERVER_FORMAL = "https://web.prod.example";
    /**
     * The constant SERVER_FORMAL.
     */
    public static final String SERVER_FORMAL = "https://server.prod.example/v0.1";
    /**
     * The constant WEB_SERVER_PRE_FORMAL. beta环境
     */
    public static final String WEB_SERVER_PRE_FORMAL = "https://web.beta.example";
    /**
     * The constant SERVER_PRE_FORMAL.
     */
    public static final String SERVER_PRE_FORMAL = "https://server.beta.example/v0.1";

    /**
     * The constant SERVER_PRESSUER_TEST.
     */
    public static final String SERVER_PRESSUER_TEST = "";

    /**
     * 拓展环境使用
     */
    public static final String TRANSACTION_ENVKEY = "Transaction_Host_Url";

    /**
     * sop 拓展环境变量
     */
    public static final String TRANSACTION_SOP_ENVKEY = "Transaction_SOP_Host_Url";

    /**
     * Static and separate from the environment fields; it stays empty until setAppId is called.
     */
    private static String APP_ID = "";
    /**
     * 环境变量:1==dev,2==test,5==beta,8==online
     */
    private String mEnvInt = "8";
    /**
     * Null until configured, and an empty value is what makes getBaseUrl run initialization.
     */
    private String mBaseUrl;
    private String mWebBaseUrl;

    TransationConfig() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据环境类型设置服务地址
     *
     * @param pType environment type
     */
    public void setEnvType(ProtocolConstant.ENV_TYPE pType) {
        // AWS assigns only the base URL, and SERVER_AWS is empty, so the web URL and env code keep
        // their previous values and getBaseUrl re-runs initialization on each call. FORMAL and any
        // unlisted type share the default branch.
        switch (pType) {
            case DEV:
                mBaseUrl = SERVER_DEV;
                mWebBaseUrl = WEB_SERVER_DEV;
                mEnvInt = "1";
                break;
            case TEST:
                mBaseUrl = SERVER_TEST;
                mWebBaseUrl = WEB_SERVER_TEST;
                mEnvInt = "2";
                break;
            case AWS:
                mBaseUrl = SERVER_AWS;
                break;
            case PRE_FORMAL:
                mBaseUrl = SERVER_PRE_FORMAL;
                mWebBaseUrl = WEB_SERVER_PRE_FORMAL;
                mEnvInt = "5";
                break;
            case FORMAL:
            default:
                mBaseUrl = SERVER_FORMAL;
                mWebBaseUrl = WEB_SERVER_FORMAL;
                mEnvInt = "8";
        }
    }

    public void setConfigBean(IConfigBean configBean) {
        // Each key overrides its field only when non-empty, so absent keys keep whatever value the
        // field already has.
        String baseHost = configBean.getProperty(TRANSACTION_ENVKEY, null);
        if (!TextUtils.isEmpty(baseHost)) {
            mBaseUrl = baseHost;
        }

        String webHost = configBean.getProperty(TRANSACTION_SOP_ENVKEY, null);
        if (!TextUtils.isEmpty(webHost)) {
            mWebBaseUrl = webHost;
        }

        String envInt = configBean.getProperty("envInt", null);
        if (!TextUtils.isEmpty(envInt)) {
            mEnvInt = envInt;
        }
    }

    private void initHostUrl() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            // The service bean is looked up by the component identifier, and a missing bean simply
            // skips the overrides.
            IConfigBean configBean = configManager.getServiceBean("com.nd.sdp.component.transaction-flow");
            if (configBean != null) {
                INSTANCE.setConfigBean(configBean);
            }
        }
        // Environment defaults run only when no base host was configured. Because setEnvType also
        // overwrites mWebBaseUrl and mEnvInt, a configured web host or envInt without a base host
        // is replaced here.
        if (TextUtils.isEmpty(mBaseUrl) && configManager != null) {
            INSTANCE.setEnvType(configManager.getEnvironment());
        }
    }

    /**
     * 获取API路径
     *
     * @return the base url
     */
    public String getBaseUrl() {
        // Initialization happens only while the base URL is empty; once set, later calls return
        // the stored value.
        if (TextUtils.isEmpty(mBaseUrl)) {
            initHostUrl();
        }

        return mBaseUrl;
    }

    /**
     * 获取应用服务外网地址
     *
     * @return the web base url
     */
    public String getWebBaseUrl() {
        return mWebBaseUrl;
    }

    /**
     * warn(暂时):SOP模板地址必须要与当前环境的web服务域一致，否则sop域名会变化，从而导致加载不了sop。
     *
     * @return sop base url
     */
    public String getSopBaseUrl() {
        // Plain concatenation, so the result depends on mWebBaseUrl having no trailing slash.
        return mWebBaseUrl + SOP_API;
    }

    private final static String SOP_API = "/m.html#/sop_preview/";

    /**
     * 获取任务统计URL地址
     */
    public String getTaskStatistics() {
        return mWebBaseUrl + TASK_STATISTICS_API;
    }

    private final static String TASK_STATISTICS_API = "/m.html#/task_statistics";

    //正则——解决前后端运行环境无法统一的问题
    private final static String QRCODE_ADDRESS_API = "/.*#/p/";

    /**
     * 获取扫描二维码正则表达式
     *
     * @return 正则表达式
     */
    public String getQrcodeAddressBaseUrl() {
        // The returned string is a regular expression. The ".*" lets any path sit between the web
        // host and the "#/p/" fragment.
        return mWebBaseUrl + QRCODE_ADDRESS_API;
    }

    /**
     * 获取sop cookie的url（web服务地址第一个"."起的域名部分）
     * 加载sop页面要访问平台资源服，使用的传token方式验证，
     * 此token必须要与当前环境的token对应，否则无法加载。
     *
     * @return sop cookie url
     */
    public String getSopCookieUrl() {
        return mWebBaseUrl.substring(mWebBaseUrl.indexOf("."));
    }

    /**
     * 获取当前环境：1==dev,2==test,5==beta,8==online
     *
     * @return the env int
     */
    public String getEnvInt() {
        return mEnvInt;
    }

    /**
     * 获取应用ID
     *
     * @return the app id
     */
    public static String getAppId() {
        return APP_ID;
    }

    /**
     * 设置应用ID
     *
     * @param appId the app id
     */
    public static void setAppId(String appId) {
        // Static, so it is shared by all callers and unaffected by later environment changes.
        APP_ID = appId;
    }
}
