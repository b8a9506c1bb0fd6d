/*
 * Single access point for the donation SDK. It hands out lazily created donate, feedback and
 * project services and sets the shared base URL in `DonateSdkConfig`. The URL comes either from an
 * environment enum, with a fixed version path added, or from a caller-supplied string.
 * `getServerUrl` is a static helper that reads a URL from the app factory's service config for a
 * domain and entry. The services are created on first use and reused afterwards.
 */
package com.nd.android.donatesdk;

import android.text.TextUtils;

import com.nd.android.donatesdk.common.DonateSdkConfig;
import com.nd.android.donatesdk.service.DonateService;
import com.nd.android.donatesdk.service.FeedBackService;
import com.nd.android.donatesdk.service.ProjectService;
import com.nd.android.donatesdk.service.impl.DonateServiceImpl;
import com.nd.android.donatesdk.service.impl.FeedBackServiceImpl;
import com.nd.android.donatesdk.service.impl.ProjectServiceImpl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * Sdk框架入口，统一接口及数据回调管理
 */
public class DonateSdkManager {
    private DonateService donateService;
    private FeedBackService feedBackService;
    private ProjectService projectService;

    private static DonateSdkManager instance = null;

    private DonateSdkManager() {
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized DonateSdkManager getInstance () {
        if (instance == null) {
            instance = new DonateSdkManager();
        }
        return instance;
    }

    /**
     * Each service getter builds its implementation on first call and returns that same object
     * afterwards.
     */
    public DonateService getDonateService() {
        if (donateService == null) {
            donateService = new DonateServiceImpl();
        }
        return donateService;
    }

    public FeedBackService getFeedBackService() {
        if (feedBackService == null) {
            feedBackService = new FeedBackServiceImpl();
        }
        return feedBackService;
    }

    public ProjectService getProjectService() {
        if (projectService == null) {
            projectService = new ProjectServiceImpl();
        }
        return projectService;
    }

    /**
     * 配置环境
     * @param ENV 环境枚举值
     */
    public void initSdk(ProtocolConstant.ENV_TYPE ENV) {
        String domain;
        switch (ENV) {
            case FORMAL:
                domain = "http://service-prod.example/";
                break;
            case TEST:
                domain = "http://service-test.example/";
                break;
            case DEV:
                domain = "http://service-dev.example/";
                break;
            case PRE_FORMAL:
                domain = "http://service-beta.example/";
                break;
            case AWS:
                domain = "http://service-aws.example/";
                break;
            // Any value not listed falls back to the FORMAL domain.
            default:
                domain = "http://service-prod.example/";
                break;
        }
        // The result is the domain plus "v0.3/". For example, TEST gives the test domain with
        // "v0.3/" appended.
        DonateSdkConfig.BASE_URL = domain + "v0.3/";
    }

    /**
     * 配置环境
     * @param serverUrl 环境路径
     */
    public void initSdk(String serverUrl) {
        // Only a trailing slash is added here, with no version path. A null or empty URL is stored
        // unchanged.
        if (!TextUtils.isEmpty(serverUrl) && !serverUrl.endsWith("/")) {
            serverUrl = serverUrl + "/";
        }
        DonateSdkConfig.BASE_URL = serverUrl;
    }

    public static String getServerUrl(String domain, String entry) {
        String serverUrl = null;
        // Returns null when domain or entry is empty, when there is no config manager or service
        // bean, or when the property is missing. A found value like "a/b" comes back as "a/b/".
        if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(entry)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if(configManager != null) {
                IConfigBean componentIntent = configManager.getServiceBean(domain);
                if (componentIntent != null) {
                    serverUrl = componentIntent.getProperty(entry, null);
                    if (!TextUtils.isEmpty(serverUrl) && !serverUrl.endsWith("/")) {
                        serverUrl = serverUrl + "/";
                    }
                }
            }
        }
        return serverUrl;
    }
}
