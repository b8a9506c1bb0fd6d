/*
 * Main relationship settings screen with three rows: display settings, permission settings and my
 * relationships. onClick maps each row's view id to a private method that builds a fresh intent
 * and opens the matching screen. Each of these methods carries an RbacCheck annotation naming its
 * own permission code under the relationship component, and initView carries RbacUpdate for that
 * same component.
 */
package com.nd.sdp.relation.view.activity;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.relation.event.EventManager;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

/**
 * 关系设置主界面
 */
public class MainSettingActivity extends RelationBaseActivity implements View.OnClickListener {

    @Override
    protected int setViewResId() {
        return R.layout.relationship_main_setting;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    @RbacUpdate(componentIds = "com.nd.social.component.relationship")
    protected void initView() {
        setToolBarTitle(R.string.relation_manage_title);
        // All three rows share this activity as their click listener, so onClick must tell them
        // apart by id.
        findViewById(R.id.rl_display_setting).setOnClickListener(this);
        findViewById(R.id.rl_permission).setOnClickListener(this);
        findViewById(R.id.rl_my_relationship).setOnClickListener(this);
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
        // An id that matches none of the three rows does nothing.
        int id = v.getId();
        if (R.id.rl_display_setting == id) {
            toSetting();
        } else if (R.id.rl_permission == id) {
            toPer();
        } else if (R.id.rl_my_relationship == id) {
            toMy();
        }
    }

    /**
     * Of the three routes, only this one sends an analytics event before it navigates.
     */
    @RbacCheck(code = "com.nd.social.component.relationship.displaySetup", componentId = "com.nd.social.component.relationship")
    private void toSetting() {
        EventManager.INSTANCE.sendCustomEvent(this, "social_rlsp_set_visibility");
        // Starts from an empty intent, so nothing in this screen's own intent reaches the display
        // settings screen.
        Intent intent = new Intent();
        intent.setClass(this, DisplaySettingActivity.class);
        ActivityCompat.startActivity(this, intent, null);
    }

    @RbacCheck(code = "com.nd.social.component.relationship.permissionSet", componentId = "com.nd.social.component.relationship")
    private void toPer() {
        // A fresh intent here too. PermissionSettingActivity therefore starts with no extras,
        // although it later forwards its own intent to the screens it opens.
        Intent intent = new Intent();
        intent.setClass(this, PermissionSettingActivity.class);
        ActivityCompat.startActivity(this, intent, null);
    }

    @RbacCheck(code = "com.nd.social.component.relationship.myRelationship", componentId = "com.nd.social.component.relationship")
    private void toMy() {
        // Opens the list screen with no extras. That screen loads its data itself, starting from
        // the first page.
        Intent intent = new Intent();
        intent.setClass(this, ManageMyRelationshipActivity.class);
        ActivityCompat.startActivity(this, intent, null);
    }
}
