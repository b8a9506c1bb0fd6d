/*
 * Hooks skin upgrading into the app framework's component lifecycle. afterInit reads this
 * component's service config, hands it to SkinUpgradeDaoFactory so the server base URL can be
 * overridden, and then initializes DownloadManager with the component context. A login event runs
 * the base handling first and then starts SkinUpgradeManager.doSkinUpgrade. A logout event
 * recycles the manager before the base logout handling runs. The page methods do nothing, and
 * getPage returns null.
 */
package com.nd.sdp.im.skin_upgrade.component;

import android.content.Context;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.sdp.im.skin_upgrade.dao.SkinUpgradeDaoFactory;
import com.nd.sdp.im.skin_upgrade.model.SkinUpgradeManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

public class SkinUpgradeComponent extends ComponentBase {
    public SkinUpgradeComponent() {
        super();
    }

    private final static String TAG = "SkinUpgradeComponent";

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        // If the config manager is missing, the method returns early, so neither the base URL
        // override nor DownloadManager.init happens.
        IConfigManager configMgr = AppFactory.instance().getConfigManager();
        if (configMgr == null) {
            Logger.e(TAG, "getConfigManager return null");
            return;
        }

        IConfigBean serviceBean = configMgr.getServiceBean(getId());
        // A missing service bean only logs a warning: the built-in base URL stays in use and the
        // download manager is still initialized.
        if (serviceBean != null) {
            SkinUpgradeDaoFactory.INSTANCE.setEnvinmentConfig(serviceBean);
        } else {
            Logger.w(TAG, "getServiceBean return null");
        }

        DownloadManager.INSTANCE.init(getContext());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public MapScriptable receiveEvent(Context context, String funcName, MapScriptable data) {
        return super.receiveEvent(context, funcName, data);
    }

    @Override
    public void loginEvent(MapScriptable data){
        super.loginEvent(data);
        SkinUpgradeManager.INSTANCE.doSkinUpgrade(getContext());
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        SkinUpgradeManager.INSTANCE.recycle();
        super.logOutEvent(data);
    }

    /**
     * Returns 0 when data is null or empty, when it has no "uid" key, or when the value's text
     * does not parse as a long. For example, "abc" is caught, its stack trace is printed, and the
     * result is 0.
     */
    private long getUid(MapScriptable data){
        long uid = 0;
        if(data != null && !data.isEmpty()) {
            Object value = data.get("uid");
            if(value != null){
                try {
                    uid = Long.parseLong(value.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return uid;
    }

}
