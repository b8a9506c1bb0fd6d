package com.nd.im.module_tm.sdk.dao;

import android.content.Context;

/**
 * 定时消息SDK回调接口
 *
 */
public interface SdkProvider {
    /**
     * 获取上下文
     * @return 上下文
     */
    Context getContext();

    /**
     * 获取用户id
     * @return 用户id
     */
    long getUserId();
}
