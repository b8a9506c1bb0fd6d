package com.nd.ele.android.exp.wq.wrongset;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.ele.android.exp.main.common.constants.CmpConstants;

/**
 * The wrong question set page (wq_set): its header under the exam's name, and the set's state.
 * Nothing in the first commit names the wrong question server's paths or data, so the set shows as empty.
 */
public class WqSetActivity extends MainBaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_main_wq_set;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        ExpComSkinHeader header = findView(R.id.sh_header);
        String title = getIntent().getStringExtra(CmpConstants.Param.WQ_LIST_TITLE);
        header.setCenterText(TextUtils.isEmpty(title) ? getString(R.string.ele_exp_main_wq_set) : title);
        header.bindBackAction(this);
        LoadingAndTipView tipView = findView(R.id.view_loading_and_tip);
        tipView.showTipView(R.drawable.ele_exp_ped_empty, getString(R.string.ele_exp_main_wq_empty), null);
    }
}
