/*
 * Lazily created singleton for the business code "PBL_DAILY_COMPLETION_TASK", built with the
 * application context from AppFactory. It hands out one cached DaySignAlarmViewProvider.
 */
package com.nd.android.im.tmalarm.ui.domainModel;

import android.content.Context;

import com.nd.android.im.remind.sdk.domainModel.AlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.IViewProvider;
import com.nd.smartcan.appfactory.AppFactory;

public class DaySignAlarmBusiness extends AlarmBusiness {
    private static DaySignAlarmBusiness sBusiness = null;
    private IViewProvider mViewProvider = null;

    private DaySignAlarmBusiness(Context pContext) {
        super("PBL_DAILY_COMPLETION_TASK", "日事日清", 0);
    }

    /**
     * 获取唯一的DaySignAlarmBusiness实例
     */
    public synchronized static DaySignAlarmBusiness getInstance() {
        // The method is synchronized, so concurrent first calls still construct a single instance.
        if (sBusiness == null) {
            sBusiness = new DaySignAlarmBusiness(AppFactory.instance().getApplicationContext());
        }
        return sBusiness;
    }

    @Override
    public IViewProvider getViewProvider() {
        // The provider is built on first request and the same object is returned afterwards.
        if (mViewProvider != null) {
            return mViewProvider;
        }

        mViewProvider = new DaySignAlarmViewProvider();
        return mViewProvider;
    }
}
