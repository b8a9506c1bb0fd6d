package com.nd.hy.android.lesson.activity;

import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.script.react.ReactContainerFragment;

/**
 * 推荐课程测试页：the recommended-courses page of the recommend component, as the course
 * introduction embeds it.
 */
public class LessonRecommendTestActivity extends ELessonFragmentActivity {

    private static final String RECOMMEND_PAGE = "react://com.nd.sdp.component.e-recommend-course/recommend_course?courseId=";

    @Override
    protected Fragment getFragment() {
        String courseId = getIntent().getStringExtra("course_id");
        // A missing course_id extra leaves the parameter empty rather than putting the text "null"
        // in the address.
        return ReactContainerFragment.getReactFragment(this, RECOMMEND_PAGE + (courseId == null ? "" : courseId));
    }
}
