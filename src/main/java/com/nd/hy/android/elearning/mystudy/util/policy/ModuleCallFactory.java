package com.nd.hy.android.elearning.mystudy.util.policy;

import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;

/**
 * The pages of other modules that the my-study lists open: a course's study page, a training's
 * page.
 */
public final class ModuleCallFactory {
    /**
     * One facade is shared by all callers. Its protocols hold nothing but their page addresses.
     */
    private static final MyStudyFacade FACADE = new MyStudyFacade();

    private ModuleCallFactory() {
    }

    public static MyStudyFacade getMyStudyFacade() {
        return FACADE;
    }

    public static final class MyStudyFacade {
        /**
         * Each address ends with its id parameter's "=", so the unit's id is appended straight
         * after it.
         */
        private final MethodProtocol course = new MethodProtocol("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=");
        private final MethodProtocol businessCourse = new MethodProtocol("cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=");
        private final MethodProtocol train = new MethodProtocol("cmp://com.nd.elearning.train/etraincert?trainId=");

        /**
         * Business courses open in the business course module, and all other courses in the course
         * module.
         */
        public MethodProtocol getCourseStudy(boolean isBusinessCourse) {
            return isBusinessCourse ? businessCourse : course;
        }

        public MethodProtocol getTrainCertification() {
            return train;
        }
    }
}
