package com.nd.module_groupad.ui.contract;

import android.support.annotation.StringRes;

import com.nd.module_groupad.sdk.bean.GroupAdCreate;
import com.nd.module_groupad.sdk.bean.GroupAdQuick;

/**
 * Combines the create and quick publishing actions under one presenter contract.
 */
public interface GroupAdPublishContract extends BaseView2 {

    /**
     * 发布通用公告
     *
     * @param request
     */
    void publishCreate(GroupAdCreate request);

    /**
     * 发布快速公告
     *
     * @param request
     */
    void publishQuick(GroupAdQuick request);

    /**
     * 编辑通用公告
     * @param resId
     * @param request
     */
    void publishEdit(String resId, GroupAdCreate request);

    /**
     * 发布公告（带有图片）
     *
     * @param restId
     * @param request
     * @param imagePath
     */
    void publishWithImage(String imagePath, GroupAdCreate request, String restId);


    /**
     * 编辑快速广告
     * @param resId
     * @param request
     */
    void publishQuickEdit(String resId, GroupAdQuick request);

    /**
     * 快速广告发布
     * @param restId
     * @param request
     * @param imagePath
     */
    void publishQuickWithImage(String imagePath, GroupAdQuick request, String restId);

    /**
     * Publish view callbacks; onPublished reports whether the server returned a result.
     */
    interface GroupAdPublishView extends BaseView2.ContextProvider {

        void setupToolbar();

        void showMessageRes(@StringRes int resId);

        /**
         * 显示错误消息
         * @param message
         */
        void showError(String message);

        /**
         * 通知发送结果
         *
         * @param success
         */
        void onPublished(boolean success);

        void closePage();
    }
}
