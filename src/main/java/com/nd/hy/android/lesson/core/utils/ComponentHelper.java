/*
 * Reports whether optional platform components are present in the host app. Each public check
 * passes its own fixed component id to componentExist, which asks the app factory's component
 * registry at call time. The answer therefore reflects the current app configuration, and the
 * checks keep no state and can be called in any order.
 */
package com.nd.hy.android.lesson.core.utils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 组件检测工具
 */
public class ComponentHelper {
    /**
     * 资源反馈组件导航
     */
    public static boolean isFeedbackComponentExist() {
        // Ids are local constants, so adding a component check means adding a method with its own
        // id string and routing it through componentExist.
        final String FEEDBACK_COMPONENT_ID = "com.nd.sdp.component.elearning-feedback-comp";
        return componentExist(FEEDBACK_COMPONENT_ID);
    }

    /**
     * 分享组件导航
     */
    public static boolean isEleShareComponentExist() {
        final String COMPONENT_ID = "com.nd.sdp.component.elearning-share";
        return componentExist(COMPONENT_ID);
    }

    /**
     * 打赏组件
     */
    public static boolean isEleRewardComponentExist() {
        final String COMPONENT_ID = "com.nd.sdp.component.e101-reward";
        return componentExist(COMPONENT_ID);
    }

    /**
     * 笔记
     */
    public static boolean isNoteComponentExist() {
        final String COMPONENT_ID = "com.nd.sdp.component.ele-note";
        return componentExist(COMPONENT_ID);
    }

    /**
     * 微课程
     */
    public static boolean isExerciseCourseComponentExist() {
        final String COMPONENT_ID = "com.nd.sdp.component.e-exercise-course";
        return componentExist(COMPONENT_ID);
    }

    /**
     * 报名
     */
    public static boolean isEnrollComponentExist() {
        final String COMPONENT_ID = "com.nd.sdp.component.elearn-enroll";
        return componentExist(COMPONENT_ID);
    }

    /**
     * 问答
     */
    public static boolean isQaComponentExist() {
        final String COMPONENT_ID = "com.nd.sdp.component.ele-qa";
        return componentExist(COMPONENT_ID);
    }

    /**
     * 闯关
     */
    public static boolean isBarrierComponentExist() {
        final String COMPONENT_ID = "com.nd.sdp.component.elearning-barrier";
        return componentExist(COMPONENT_ID);
    }

    /**
     * 付费
     */
    public static boolean isPayComponentExist() {
        final String COMPONENT_ID = "com.nd.sdp.component.ele-pay-component";
        return componentExist(COMPONENT_ID);
    }

    /**
     * 数据统计
     */
    public static boolean isStuAnalysisComponentExist() {
        final String COMPONENT_ID = "com.nd.sdp.component.e101-stu-analysis";
        return componentExist(COMPONENT_ID);
    }

    /**
     * 收藏
     */
    public static boolean isCollectionComponentExist() {
        final String COMPONENT_ID = "com.nd.sdp.component.e101-collection";
        return componentExist(COMPONENT_ID);
    }

    /**
     * Single point through which every public check reaches the app factory, so a change to how
     * presence is detected only needs to be made here.
     */
    private static boolean componentExist(String comId) {
        return AppFactory.instance().getIApfComponent().componentExist(comId);
    }
}
