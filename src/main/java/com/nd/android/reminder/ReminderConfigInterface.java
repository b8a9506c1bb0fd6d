/*
 * Holds the one process-wide reminder configuration as an enum singleton and passes user-id and
 * server-URL lookups on to a supplied IReminderConfigInterface. setReminderConfig stores that
 * delegate and then binds the normalized URL as a global ClientResource argument. The delegate
 * must therefore be set before any request that uses the bound key.
 */
package com.nd.android.reminder;

import android.text.TextUtils;

import com.nd.android.reminder.common.ReminderConstDefine.UrlResourceConst;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * 动态通知提醒配置类
 */
public enum ReminderConfigInterface implements IReminderConfigInterface {
    INSTANCE;

    private IReminderConfigInterface mConfigInterface;

    ReminderConfigInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 配置动态通知提醒基本参数
     * 
     * @param configInterface
     *            参数
     */
    public void setReminderConfig(IReminderConfigInterface configInterface) {
        mConfigInterface = configInterface;
        // If the delegate gives no URL, getRemindergUrl throws, the bind is skipped and only an
        // error is logged, while the delegate stays stored.
        try {
            ClientResource.bindGlobalArgument(UrlResourceConst.URL_RESOURCE_KEY, getRemindergUrl());
        } catch (IllegalArgumentException e) {
            Logger.e("ReminderConfigInterface", e.getMessage());
        }
    }

    /**
     * 获取当前用户id
     */
    @Override
    public long getCurrentUid() {
        // Returns 0 until a delegate has been set.
        return mConfigInterface == null ? 0 : mConfigInterface.getCurrentUid();
    }

    /**
     * 获取动态通知模块服务器url
     */
    @Override
    public String getRemindergUrl() {
        // Throws when no delegate is set or when its URL is null or empty, so callers must be
        // ready for IllegalArgumentException.
        if (mConfigInterface == null || TextUtils.isEmpty(mConfigInterface.getRemindergUrl())) {
            throw new IllegalArgumentException("动态通知服务域名未配置");
        } else {
            String dynamicUrl = mConfigInterface.getRemindergUrl();
            // 动态通知url若不以"/"结束，则加上后缀
            if (!dynamicUrl.endsWith("/")) {
                dynamicUrl += "/";
            }
            return dynamicUrl;
        }
    }
}
