/*
 * Holds the netdisk service base URL and server name in a single enum instance. initFromConfig
 * first takes values from the "com.nd.social.netdisk" service bean and then fills each field that
 * is still empty from a fixed table keyed by the config manager's environment. Because that
 * fallback only fills empty fields, a value set by an earlier call or by the bean is kept. Both
 * getters return null until initFromConfig has run with a config manager present.
 */
package com.nd.android.sdp.netdisk.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.constants.NetDiskCsServerName;
import com.nd.android.sdp.netdisk.sdk.constants.NetDiskServerAddrs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public enum NetdiskConfig implements NetDiskCsServerName, NetDiskServerAddrs {
    INSTANCE;

    /**
     * CloudDiskService服务地址
     */
    private String baseUrl;
    /**
     * CloudDiskService服务的名字
     */
    private String csServerName;

    NetdiskConfig() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A missing or empty property leaves the field as it was, so only non-empty configured values
     * replace it.
     */
    private void readConfig(IConfigBean bean){
        final String baseUrlKey = "NETDISK_ENVKEY";
        final String serverNameKey = "NETDISK_KEY_CS_SERVER_NAME";
        String url = bean.getProperty(baseUrlKey, null);
        if(!TextUtils.isEmpty(url)){
            baseUrl = url;
        }
        url = bean.getProperty(serverNameKey, null);
        if(!TextUtils.isEmpty(url)){
            csServerName = url;
        }

    }

    /**
     * Any environment without a case here, PRESSUER_TEST among them, sets the base URL to the
     * empty string.
     */
    private void applyBaseUrl(ProtocolConstant.ENV_TYPE env_type) {
        switch (env_type) {
            case DEV:
                baseUrl = "http://disk-dev.example/v2.0";
                break;
            case TEST:
                baseUrl = "http://disk-debug.example/v2.0";
                break;
            case PRE_FORMAL:
                baseUrl = "https://disk-beta.example/v2.0";
                break;
            case AWS:
                baseUrl = "https://disk-aws.example/v2.0";
                break;
            case FORMAL:
                baseUrl = "https://disk.example/v2.0";
                break;
            default:
                baseUrl = "";
                break;
        }
    }
    /**
     * DEV, TEST, PRE_FORMAL and PRESSUER_TEST share one server name, AWS and FORMAL share another,
     * and any other environment gets "".
     */
    private void applyServerName(ProtocolConstant.ENV_TYPE env_type) {
        switch (env_type) {
            case DEV:
                csServerName = "preproduction_content_im_disk";
                break;
            case TEST:
                csServerName = "preproduction_content_im_disk";
                break;
            case PRE_FORMAL:
                csServerName = "preproduction_content_im_disk";
                break;
            case AWS:
                csServerName = "im_disk";
                break;
            case FORMAL:
                csServerName = "im_disk";
                break;
            case PRESSUER_TEST:
                csServerName = "preproduction_content_im_disk";
                break;
            default:
                csServerName = "";
                break;
        }
    }

    public void initFromConfig() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if(configManager != null){
            // The lookup key is the same string as NetdiskComponent.NETDISK_COMPONENT_ID.
            IConfigBean bean = configManager.getServiceBean("com.nd.social.netdisk");
            if(bean != null){
                readConfig(bean);
            }
            ProtocolConstant.ENV_TYPE env_type = configManager.getEnvironment();
            Log.i("NetDiskConfig", "Environment in assets is: " + env_type.name());
            // For example, a bean that sets NETDISK_ENVKEY but not the server-name key keeps its
            // URL, while csServerName comes from the environment table.
            if(TextUtils.isEmpty(getBaseUrl())){
               applyBaseUrl(env_type);
            }
            if(TextUtils.isEmpty(INSTANCE.getCsServerName())){
                applyServerName(env_type);
            }
        }
    }

    /**
     * 获取CloudDiskService服务的baseUrl
     * @return 服务baseUrl
     */
    public String getBaseUrl(){
        return baseUrl;
    }

    public String getCsServerName(){
        return csServerName;
    }
}
