/*
 * Test entry screen whose afterCreate attaches a click listener to each of six buttons. Five open
 * a sample or test activity by an explicit Intent. The ability record button instead hands a page
 * address to ExpGoPageHelper, so its target is resolved by that helper rather than named by class.
 */
package com.nd.ele.android.exp.main.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.container.vp.sample.StandardContainerTestActivity;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleTestActivity;
import com.nd.ele.android.exp.pk.vp.sample.PkSampleTestActivity;
import com.nd.ele.android.exp.questionnaire.vp.sample.QuestionnaireTestActivity;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;

/**
 * 测试主界面
 */

public class MainSampleTestActivity extends MainBaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_main_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Inside each anonymous listener, this is the listener, so MainSampleTestActivity.this
        // supplies the Context. Each launch starts a new activity on top of this one without
        // finishing it.
        findView(R.id.btn_period).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are put in these Intents, so each target starts without parameters.
                Intent intent = new Intent(MainSampleTestActivity.this, PeriodSampleTestActivity.class);
                startActivity(intent);
            }
        });

        findView(R.id.btn_pk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainSampleTestActivity.this, PkSampleTestActivity.class);
                startActivity(intent);
            }
        });

        findView(R.id.btn_wq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainSampleTestActivity.this, WqSetActivity.class);
                startActivity(intent);
            }
        });

        findView(R.id.btn_questionnaire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainSampleTestActivity.this, QuestionnaireTestActivity.class);
                startActivity(intent);
            }
        });

        findView(R.id.btn_ability_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last segment of this address equals the value of
                // CmpConstants.PageName.ABILITY_RECORD, but the address is written out as a
                // literal here rather than built from the constant.
                ExpGoPageHelper.goPage(MainSampleTestActivity.this, "cmp://com.nd.sdp.component.elearning-exam-player/ability_record");
            }
        });

        findView(R.id.btn_standard_container_sample).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainSampleTestActivity.this, StandardContainerTestActivity.class);
                startActivity(intent);
            }
        });
    }
}
