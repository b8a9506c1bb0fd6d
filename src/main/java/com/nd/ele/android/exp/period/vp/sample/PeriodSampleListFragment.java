package com.nd.ele.android.exp.period.vp.sample;

import android.os.Bundle;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;

/**
 * The "Period" tab of the exam player's sample list: the exam test page's field and buttons.
 */
public class PeriodSampleListFragment extends BaseCoreFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_sample_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Uses the same layout and button bindings as PeriodSampleTestActivity, so the tab and the
        // page behave alike.
        PeriodSampleTestActivity.bindSampleButtons(getView());
    }
}
