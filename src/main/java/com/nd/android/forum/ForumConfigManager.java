/*
 * Keeps the IForumConfig supplied by the app in one enum instance and derives the current uid and
 * a forum base URL from it. Until setForumConfig runs, getCurrentUid yields 0 and getForumUrl
 * throws.
 */
package com.nd.android.forum;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;

public enum ForumConfigManager {

    // 单例
    INSTANCE;
    // 上层实现的一些配置获取函数

    private IForumConfig mConfigInterface;

    ForumConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 配置信息
     *
     * @param configInterface
     */
    public void setForumConfig(IForumConfig configInterface) {
        // Stored before the bind so that getForumUrl reads this config. A blank URL is caught and
        // logged, so no ForumUrl argument is bound.
        this.mConfigInterface = configInterface;

        try {
            ClientResource.bindGlobalArgument("ForumUrl", getForumUrl());
        } catch (IllegalArgumentException e) {
            Logger.e("ForumConfigManager", e.getMessage());
        }
    }

    /**
     * 获取用户Uid
     *
     * @return 当前用户的uid
     */
    public long getCurrentUid() {
        return mConfigInterface == null ? 0 : mConfigInterface.getCurrentUid();
    }

    public String getForumUrl() {
        if(mConfigInterface == null || TextUtils.isEmpty(mConfigInterface.getForumUrl())){
            throw new IllegalArgumentException("论坛服务域名没有配置");
        } else {
            String url = mConfigInterface.getForumUrl();
            // Adds a trailing slash only when one is missing: "a/b" becomes "a/b/", while "a/b/"
            // is returned as is.
            return url.endsWith("/") ? url : new StringBuilder(url).append("/").toString();
        }
    }
}
