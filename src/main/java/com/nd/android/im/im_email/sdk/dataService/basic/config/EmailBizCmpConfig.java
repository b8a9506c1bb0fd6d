/*
 * Reads the email plugin's settings from the app factory's config manager, under the service bean
 * "com.nd.sdp.component.im-emailplugin", and derives per-user values such as the user id and
 * database path. One lazily created shared instance is handed out, but the getters cache nothing,
 * so every call reads the config again. Each URL getter returns null when the config manager or
 * the bean is missing, and the getProperty default when only the key is absent.
 */
package com.nd.android.im.im_email.sdk.dataService.basic.config;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import java.io.File;

public class EmailBizCmpConfig {

    /**
     * volatile makes the double-checked lock below publish a fully built instance to other
     * threads.
     */
    private static volatile EmailBizCmpConfig instance = null;

    public EmailBizCmpConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EmailBizCmpConfig getInstance() {
        // The first check skips the lock once an instance exists; the second, inside the lock,
        // keeps two racing threads from both creating one.
        if (instance == null) {
            synchronized (EmailBizCmpConfig.class) {
                if (instance == null) {
                    instance = new EmailBizCmpConfig();
                }
            }
        }
        return instance;
    }

    /**
     * @return 业务服务的基础URL，未配置属性返回""，无配置返回null
     */
    public String getBusinessBaseUrl() {
        String strServerUrl = null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if(configManager != null) {
            IConfigBean configBean = configManager.getServiceBean("com.nd.sdp.component.im-emailplugin");
            if(configBean != null) {
                strServerUrl = configBean.getProperty("EMAIL_PLUGIN_HOST_KEY", "");
            }
        }
        return strServerUrl;
    }



    /**
     * @return 绑定接口的基础URL，未配置属性返回""，无配置返回null
     */
    public String getBindApiBaseUrlUrl() {
        String strServerUrl = null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if(configManager != null) {
            IConfigBean configBean = configManager.getServiceBean("com.nd.sdp.component.im-emailplugin");
            if(configBean != null) {
                strServerUrl = configBean.getProperty("EMAIL_BIND_HOST_KEY", "");
            }
        }
        return strServerUrl;
    }


    /**
     * Same lookup as the URL getters, for the key EMAIL_CS_SERVER_KEY.
     */
    public String getCsServerName() {
        String strServerUrl = null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if(configManager != null) {
            IConfigBean configBean = configManager.getServiceBean("com.nd.sdp.component.im-emailplugin");
            if(configBean != null) {
                strServerUrl = configBean.getProperty("EMAIL_CS_SERVER_KEY", "");
            }
        }
        return strServerUrl;
    }

    public String getUserID() {
        // The numeric id from UCManager becomes a decimal string, which also names the per-user
        // database file.
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }

    public Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }



    public String getDbPath() {
        String databasePath = "";
        // For user id 12345 this resolves "im_email_12345.db" inside the app's database directory,
        // giving each user a separate file.
        File f = getContext().getDatabasePath("im_email_" + getUserID() + ".db");
        if (f != null) {
            // mkdir creates only the last directory level; if the parent neither exists nor can be
            // made, "" is returned instead of a path.
            if (f.getParentFile().exists() || f.getParentFile().mkdir()) {
                databasePath = f.getAbsolutePath();
            }
        }
        return databasePath;
    }
}
