package com.nd.hy.android.e.train.certification.library.view.activity;

import android.os.Bundle;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleTrainChooseCourseFragment;

/**
 * The page where a train's electives are picked (extra "TRAIN_INFO": the train); it shows
 * EleTrainChooseCourseFragment.
 */
public class EleTrainChooseCourseActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new EleTrainChooseCourseFragment())
                    .commit();
        }
    }
}
