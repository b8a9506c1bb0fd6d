package com.nd.ele.android.exp.pk.vp.sample;

import android.os.Bundle;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;

/**
 * The "PK" tab of the exam player's sample list: a PK id and a button that opens its prepare
 * page address.
 */
public class PkSampleListFragment extends BaseCoreFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_main_sample_id;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Uses the same binding as PkSampleTestActivity on the shared id layout.
        PkSampleTestActivity.bindSampleButton(getView());
    }
}
