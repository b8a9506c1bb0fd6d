package com.nd.module_groupad.ui.contract;

import android.support.annotation.StringRes;

import com.nd.module_groupad.sdk.bean.GroupAdCreate;
import com.nd.module_groupad.sdk.bean.GroupAdDetail;

import java.util.ArrayList;
import java.util.Map;

/**
 * 通用推送公告
 */
public interface GroupAdCreateContract extends BaseView2 {

    /**
     * 发布公告
     *
     * @param request
     */
    void publishCreate(GroupAdCreate request);

    /**
     * 获取公告详情
     *
     * @param resId
     */
    void loadDetail(String resId);

    /**
     * 编辑广告
     *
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
     * 获取图片
     * @param items
     */
    void loadImages(ArrayList<String> items);

    /**
     * Callbacks a create presenter drives; all are invoked on the thread that delivers results,
     * which is the main thread for the image paths.
     */
    interface GroupAdCreateView extends BaseView2.ContextProvider {

        void showMessageRes(@StringRes int resId);

        void showDetail(GroupAdDetail detail);

        /**
         * 显示错误消息
         * @param message
         */
        void showError(String message);

        /**
         * Receives the list built by GroupUtils.queryGroupInfo, one map per requested item.
         */
        void showImages(ArrayList<Map<String,String>> imgList);

        /**
         * 通知发送结果
         *
         * @param success
         */
        void onPublished(boolean success);

        /**
         * Called on both success and error, so loading UI is always dismissed once a request ends.
         */
        void hideLoading();

        /**
         * Called after a detail load fails, because the page cannot be shown without data.
         */
        void closePage();
    }
}
