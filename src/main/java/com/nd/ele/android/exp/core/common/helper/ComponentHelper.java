package com.nd.ele.android.exp.core.common.helper;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 组件检测工具: whether the components that the exam player's particle quizzes open are in the app.
 */
public class ComponentHelper {

    /** The courseware exercise master: answers a particle quiz. */
    public static boolean isParticleExerciseMasterExist() {
        return componentExist("com.nd.sdp.courseware.courseware-exercise-master");
    }

    /** The courseware exercise weaver: shows a particle quiz's analysis. */
    public static boolean isParticleExerciseWeaverExist() {
        return componentExist("com.nd.sdp.courseware.courseware-exercise-weaver");
    }

    private static boolean componentExist(String comId) {
        // The app factory is asked on every call; nothing is cached here.
        return AppFactory.instance().getIApfComponent().componentExist(comId);
    }
}
