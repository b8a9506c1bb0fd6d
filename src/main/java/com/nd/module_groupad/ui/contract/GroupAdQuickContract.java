package com.nd.module_groupad.ui.contract;

import android.support.annotation.StringRes;

import com.nd.module_groupad.sdk.bean.GroupAdDetail;
import com.nd.module_groupad.sdk.bean.GroupAdQuick;

import java.util.ArrayList;
import java.util.Map;

public interface GroupAdQuickContract extends BaseView2 {

    /**
     * 快速公告发布
     *
     * @param request
     */
    void publishQuick(GroupAdQuick request);

    /**
     * 获取公告详情
     *
     * @param resId
     */
    void loadDetail(String resId);

    /**
     * 编辑快速广告
     *
     * @param resId
     * @param request
     */
    void publishQuickEdit(String resId, GroupAdQuick request);

    /**
     * 发布公告（带有图片）
     *
     * @param restId
     * @param request
     * @param imagePath
     */
    void publishQuickWithImage(String imagePath, GroupAdQuick request, String restId);

    /**
     * 获取图片
     * @param items
     */
    void loadImages(ArrayList<String> items);

    /**
     * Callbacks for the quick-announcement presenter; same contract as the create view.
     */
    interface GroupAdQuickView extends BaseView2.ContextProvider {

        void showMessageRes(@StringRes int resId);

        void showDetail(GroupAdDetail detail);

        /**
         * 显示错误消息
         * @param message
         */
        void showError(String message);

        /**
         * Receives one map per item passed to loadImages.
         */
        void showImages(ArrayList<Map<String,String>> imgList);

        /**
         * 通知发送结果
         *
         * @param success
         */
        void onPublished(boolean success);

        /**
         * Called when a publish request ends, whether it succeeds or fails.
         */
        void hideLoading();

        /**
         * Called when loading the detail fails.
         */
        void closePage();
    }
}
