/*
 * Lazily created singleton for the "IM_TASK" business. It extends AuthenticAlarmBusiness, whose
 * request and user lists the accept and refuse pages use, and it caches one TMAlarmViewProvider
 * for screen navigation.
 */
package com.nd.android.im.tmalarm.ui.domainModel;

import android.content.Context;

import com.nd.android.im.remind.sdk.domainModel.AuthenticAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.IViewProvider;
import com.nd.smartcan.appfactory.AppFactory;

public class TMAlarmBusiness extends AuthenticAlarmBusiness {
    private static TMAlarmBusiness sBusiness = null;
    private IViewProvider mViewProvider = null;

    private TMAlarmBusiness(Context pContext) {
        super("IM_TASK", "定时消息", 0);
    }

    /**
     * 获取Factory对应的唯一IAuthenticAlarmBusiness实例
     */
    public synchronized static TMAlarmBusiness getInstance() {
        // Synchronization makes the first call create exactly one instance, even under concurrent
        // access.
        if (sBusiness == null) {
            sBusiness = new TMAlarmBusiness(AppFactory.instance().getApplicationContext());
        }
        return sBusiness;
    }

    @Override
    public IViewProvider getViewProvider() {
        // The provider is cached after the first call, so the component pages share the same
        // instance.
        if (mViewProvider != null) {
            return mViewProvider;
        }

        mViewProvider = new TMAlarmViewProvider();
        return mViewProvider;
    }
}
