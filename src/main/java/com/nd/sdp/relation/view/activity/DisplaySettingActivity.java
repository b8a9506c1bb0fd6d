/*
 * Shows two rows, one for Weibo and one for IM display settings. A tap records an analytics event
 * tagged with the chosen type, then opens DisplayRelationshipActivity with the row's value under
 * "setting.display.key".
 */
package com.nd.sdp.relation.view.activity;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.relation.event.EventManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 显示设置界面
 */
public class DisplaySettingActivity extends RelationBaseActivity implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reuses the intent that started this screen rather than a new one, so any extras it
        // carried are passed on together with the display key.
        Intent intent = getIntent();
        intent.setClass(this, DisplayRelationshipActivity.class);
        // For an id that matches neither row, the event is still sent with an empty map and the
        // next screen still opens without a display key.
        Map<String, Object> eventparams = new HashMap<>();
        if (id == R.id.rl_weibo_display_setting) {
            eventparams.put("type", "WEIBO");
            intent.putExtra("setting.display.key", "setting.webo.key");
        } else if (id == R.id.rl_im_display_setting) {
            eventparams.put("type", "IM");
            intent.putExtra("setting.display.key", "setting.im.key");
        }
        EventManager.INSTANCE.collectCustomEvent(this,"social_rlsp_set_show_relation",eventparams);
        ActivityCompat.startActivity(this, intent, null);
    }

    @Override
    protected int setViewResId() {
        return R.layout.relationship_display_setting;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {

        setToolBarTitle(R.string.relation_manage_show_title);
        // Both rows share this activity as their listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.rl_weibo_display_setting).setOnClickListener(this);
        findViewById(R.id.rl_im_display_setting).setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getStatisticPageId() {
        return null;
    }
}
