/*
 * Permission settings screen with two rows: one opens CreateRelationshipWithMeActivity and the
 * other opens SeeMyRelationshipActivity.
 */
package com.nd.sdp.relation.view.activity;

import android.content.Intent;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 权限设置主界面
 */
public class PermissionSettingActivity extends RelationBaseActivity implements View.OnClickListener {


    @Override
    protected int setViewResId() {
        return R.layout.relationship_permission_setting;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        setToolBarTitle(R.string.relation_manage_permits_title);

        findViewById(R.id.rl_create_my_relationship).setOnClickListener(this);
        findViewById(R.id.rl_see_my_relationship).setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Forwards this screen's own starting intent, extras included, to the next screen by only
        // changing its target class. An id that matches neither row opens nothing.
        Intent intent = getIntent();

        if (R.id.rl_create_my_relationship == viewId) {
            intent.setClass(this, CreateRelationshipWithMeActivity.class);
            startActivity(intent);

        } else if (R.id.rl_see_my_relationship == viewId) {
            intent.setClass(this, SeeMyRelationshipActivity.class);
            startActivity(intent);

        }

    }
}
