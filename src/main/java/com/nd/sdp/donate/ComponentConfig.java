/*
 * Holds the donate component's settings in a single enum instance. init reads the red-hot switch
 * and share URL from the component bean, and initServiceConfig reads the donate server URL from
 * the service bean. The getters return what was stored, or false and null until init runs.
 */
package com.nd.sdp.donate;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public enum ComponentConfig {
    INSTANCE;

    private static final String PROPERTY_KEY_OPEN_RED_HOT = "is_open_red_hot";

    private static final String PROPERTY_KEY_SHARE_URL = "donate_social_share_weburl";

    private static final String PROPERTY_SDK_SERVER_URL = "donate_url";

    private Context mContext;

    private boolean showOpenReadHot;

    private String shareUrl;

    private String donateUrl;

    ComponentConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * initServiceConfig runs before the null check, so donateUrl is loaded even without a
     * component bean; a null bean leaves the switch false and the share URL null.
     */
    public void init(IConfigBean bean) {

        initServiceConfig();

        if (bean == null) {
            return;
        }

        mContext = AppFactory.instance().getApplicationContext();

        showOpenReadHot = bean.getPropertyBool(PROPERTY_KEY_OPEN_RED_HOT, false);

        shareUrl = bean.getProperty(PROPERTY_KEY_SHARE_URL, "");


    }


    private void initServiceConfig() {

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager == null) {
            return;
        }

        // If getServiceBean throws or returns null, which makes getProperty throw, the catch
        // leaves donateUrl unchanged.
        try {
            IConfigBean serviceBean = configManager.getServiceBean(DonateComponent.DONATE_COMPONENT_ID);
            donateUrl = serviceBean.getProperty(PROPERTY_SDK_SERVER_URL, null);

        } catch (Exception e) {
            //服务配置信息出现异常时忽略
        }

    }

    public boolean isShowOpenReadHot() {
        return showOpenReadHot;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getDonateUrl() {
        return donateUrl;
    }
}
