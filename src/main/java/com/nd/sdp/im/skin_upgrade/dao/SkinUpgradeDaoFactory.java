/*
 * Acts as the entry point to the data layer. Config and base URL calls are forwarded to
 * SkinUpgradeBaseUrl, and each getSkinUpgradeHttpCom call builds a new SkinUpgradeHttpCom.
 */
package com.nd.sdp.im.skin_upgrade.dao;

import com.nd.sdp.im.skin_upgrade.dao.http.ISkinUpgradeHttpCom;
import com.nd.sdp.im.skin_upgrade.dao.http.impl.SkinUpgradeHttpCom;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public enum SkinUpgradeDaoFactory {
    INSTANCE;

    public void setEnvinmentConfig(IConfigBean configBean) {
        SkinUpgradeBaseUrl.INSTANCE.setEnvinmentConfig(configBean);
    }

    public String getBaseUrl() {
        return SkinUpgradeBaseUrl.INSTANCE.getBaseUrl();
    }

    public ISkinUpgradeHttpCom getSkinUpgradeHttpCom() {
        return new SkinUpgradeHttpCom();
    }
}
