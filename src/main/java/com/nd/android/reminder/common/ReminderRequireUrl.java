/*
 * Endpoint templates that begin with the ${ReminderUrl} placeholder; for example, DYNAMIC is
 * "${ReminderUrl}dynamic", which needs the bound base URL to end with "/", as
 * ReminderConfigInterface ensures.
 */
package com.nd.android.reminder.common;

import com.nd.android.reminder.common.ReminderConstDefine.UrlResourceConst;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 系统中的url
 */
public class ReminderRequireUrl {

    /**
     * 动态通知模块url基地址
     */
    public static final String BASE_URL = "$"
            + "{" + UrlResourceConst.URL_RESOURCE_KEY + "}";

    /**
     * 动态接口地址
     */
    public static final String DYNAMIC = BASE_URL + "dynamic";

    /**
     * 用户接口地址
     */
    public static final String USER = BASE_URL + "user";

    public ReminderRequireUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
