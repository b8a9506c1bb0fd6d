package com.nd.hy.android.lesson.activity;

import android.support.v4.app.Fragment;

import com.nd.hy.android.lesson.fragment.ChoiceSignFragment;

/**
 * 选择签到点（按场次分页）
 */
public class ChoiceSignPointActiviy extends ELessonFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // The base activity hosts this fragment as the page's content.
        return new ChoiceSignFragment();
    }
}
