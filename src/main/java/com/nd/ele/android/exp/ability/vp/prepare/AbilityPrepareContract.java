package com.nd.ele.android.exp.ability.vp.prepare;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.ability.AbilityExamDetail;

/**
 * 准备答题页面。
 *
 */

interface AbilityPrepareContract {

    /**
     * The view side of the preparation page. The presenter calls back through these methods to
     * update the bottom buttons, the loading state and the exam details.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 开始答题
         *
         * @param measureId measureId
         */
        void startResponse(String measureId);

        /**
         * 显示loading
         */
        void showResponseLoading(boolean isShow);

        /**
         * 设置报名按钮
         *
         * @param fragment 报名按钮
         */
        void setEnrollBtn(Fragment fragment);

        /**
         * 显示答题按钮
         */
        void showResponseBtnFragment();

        /**
         * @return 上下文
         */
        Activity getActivity();

        /**
         * 刷新数据控件, 更新按钮状态
         *
         * @param examDetail 详情
         */
        void refreshView(AbilityExamDetail examDetail);

        /**
         * 设置是否刷新数据
         *
         * @param isRefreshByResume 是否刷新
         */
        void setIsRefreshByResume(boolean isRefreshByResume);

        /**
         * 设置文本内容及按钮状态
         *
         * @param content 文本内容
         * @param enable  是否生效
         */
        void setResponseBtnContent(String content, boolean enable);

        /**
         * 设置文本内容,按钮状态及提示
         *
         * @param content 文本内容
         * @param tip     文本提示
         * @param enable  是否生效
         */
        void setResponseBtnContent(String content, String tip, boolean enable);

        /**
         * 设置答题按钮是否可用
         *
         * @param enable 是否可用
         */
        void setResponseBtnEnable(boolean enable);

        /**
         * 设置是否刷新
         */
        void setRefreshing(boolean refreshing);

        /**
         * 根据active的值，显示或者隐藏正在加载的圆圈
         *
         * @param active true表示显示，false表示隐藏
         */
        void setLoadingIndicator(boolean active);

        /**
         * 请求数据出现错误时，展示错误信息状态View
         */
        void showErrorIndicator(String msg);

        /**
         * 显示toast
         *
         * @param msg 文本内容
         */
        void showToast(String msg);

    }

    /**
     * The presenter side. The view calls start to load, onResume whenever the page resumes, and
     * getExamDetail to reload.
     */
    interface Presenter extends BasePresenter {

        /**
         * 点击答题按钮
         */
        void clickResponseBtn();

        /**
         * 获取数据
         */
        void getExamDetail();

        /**
         * @return 在线考试id
         */
        String getExamId();

        /**
         * 页面恢复时调用
         *
         */
        void onResume();

        /**
         * The returned value is passed through unchanged to the history list when it is launched.
         */
        int getPassModel();

        /**
         * This updates the enroll button that is already shown, instead of adding a new fragment.
         */
        void refreEnrollBtn();

        /**
         * The view calls this after it has set the reload flag and disabled the response button.
         */
        void handleResponseClick();

        void setResponseStatue(AbilityExamDetail detail);
    }

}
