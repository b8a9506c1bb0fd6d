package com.nd.ele.android.exp.period.vp.period.prepare;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;

/**
 * 备考
 */

interface PeriodPrepareContract {
    /**
     * Screen side of the prepare page; methods are called by the presenter and drive views and the
     * bottom button.
     */
    interface View extends BaseView<PeriodPrepareContract.Presenter> {

        /**
         * 设置是否在onResume的时候需要刷新
         * @param isRefreshByResume
         */
        void setIsRefreshByResume(boolean isRefreshByResume);
        /**
         * 设置SwipeRefreshLayoutPlus刷新状态
         *
         * @param refreshing 是否正在刷新
         */
        void setRefreshing(boolean refreshing);

        /**
         * 设置数据加载指示
         *
         * @param active 是否活动
         */
        void setLoadingIndicator(boolean active);

        /**
         * 显示错误指示
         *
         * @param msg 消息
         */
        void showErrorIndicator(String msg);

        /**
         * 吐cake
         *
         * @param msg 消息
         */
        void showToast(String msg);

        /**
         * 開始答题
         *
         * @param measureId 测评Id
         */
        void startResponse(String measureId);

        /**
         * 显示答题按钮及是否显示loading
         * @param isShow
         */
        void showResponseLoading(boolean isShow);

        /**
         * 刷新页面内容
         *
         * @param periodicExamDetail 数据
         */
        void refreshView(PeriodicExamDetail periodicExamDetail);

        /**
         * 开始答题
         * @param content
         * @param enable
         */
        void setResponseBtnContent(String content, boolean enable);

        /**
         * 设置答题Btn是否enable
         * @param enable
         */
        void setResponseBtnEnable(boolean enable);

        /**
         * 开始答题
         * @param content
         * @param tip
         * @param enable
         */
        void setResponseBtnContent(String content, String tip, boolean enable);

        /**
         * GetActivity
         *
         * @return 本Fragment持有的Activity
         */
        Activity getActivity();

        /**
         * Puts the given fragment in the bottom bar's right slot; null is passed through to the
         * bottom bar, and a fragment of the class already shown triggers refreEnrollBtn instead of
         * replacement.
         */
        void setEnrollBtn(Fragment config);

        /**
         * Puts the answer button fragment in the bottom bar unless one of that class is already
         * there.
         */
        void showResponseBtnFragment();
    }

    /**
     * Logic side of the prepare page; results come back through View.
     */
    interface Presenter extends BasePresenter {

        /**
         * Loads the exam detail and reports it through refreshView, also used for pull and resume
         * refreshes.
         */
        void getPeriodExamDetail();

        /**
         * 设置答题界面状态
         *
         */
        void setResponseStatue(PeriodicExamDetail detail);

        /**
         * 点击开始答题
         */
        void clickResponseBtn();

        /**
         * 1 means accuracy pass rule, 2 means no pass rule, other values mean score pass rule, as
         * used by the view.
         */
        int getPassModel();

        void handleResponseClick();

        String getExamId();

        void refreEnrollBtn();
    }
}
