package com.nd.hy.android.lesson.activity;

import android.support.v4.app.Fragment;

import com.nd.hy.android.lesson.fragment.ELessonTestFragment;

/**
 * 测试入口页
 */
public class ELessonTestActivity extends ELessonFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // The fragment gets this activity's extras as its arguments from the base class.
        return new ELessonTestFragment();
    }
}
