package com.nd.ele.android.exp.container.vp.sample;

/**
 * 习题课程接入测试: answers an exercise course's session.
 */
public class ExCourseSampleTestActivity extends SessionSampleTestActivity {

    @Override
    protected String getPageCmp() {
        // Same address form as the evaluation sample; only the page name differs.
        return "cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_response";
    }
}
