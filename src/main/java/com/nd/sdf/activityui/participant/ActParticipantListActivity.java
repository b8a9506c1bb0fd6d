/*
 * Screen that hosts ActParticipantFragment in R.id.ll_my_container under a toolbar with an up
 * arrow, logs analytics page events, and reloads the fragment's list when a login broadcast
 * arrives. The login listener is registered in onCreate and unregistered in onDestroy under the
 * same key.
 */
package com.nd.sdf.activityui.participant;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * <pre>
 * 活动参与者列表Activity
 * 显示最新/更多的参与者信息
 * <pre>
 */
public class ActParticipantListActivity extends ActMainBaseActivity implements ISocialLoginListener {

    private int mFragmentContainerId;
    private ActParticipantFragment mUserListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An analytics event is logged on every creation of this screen.
        ActMobClickAgentUtil.clickAgentIP(this, "ACT_BuriedPoint_skim_activity_user_list");
        setContentView(R.layout.act_activity_user_list_activity);
        //去掉窗口背景
        getWindow().setBackgroundDrawable(null);
        initComponent();
        // The key must match the one passed to unregister in onDestroy; onLogin relies on
        // initFragment, called next, having set mUserListFragment.
        SocialLoginListenerUtils.getInstance().register("act_login_logout_broadcast", this);
        initFragment();
    }

    private void initComponent() {
        mFragmentContainerId = R.id.ll_my_container;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.act_activity_user);
        }
    }

    /**
     * The up arrow simply finishes this screen instead of navigating to a parent Activity.
     */
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void initFragment() {
        // Creates and adds the fragment at most once per Activity instance, tagged with the
        // fragment's class name.
        if (mUserListFragment == null) {
            mUserListFragment = ActParticipantFragment.newInstance();
            addFragment(mFragmentContainerId, mUserListFragment, ActParticipantFragment.class.getName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocialLoginListenerUtils.getInstance().unregister("act_login_logout_broadcast", this);
    }

    @Override
    public void onLogin() {
        // A login reloads the participant list through the fragment.
        mUserListFragment.refresh();
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        ActMobClickAgentUtil.resumeActivity(this, "ActParticipantListActivity");
    }

    @Override
    protected void onPause() {
        // The pause event is logged before super.onPause, mirroring onResume, which logs after
        // super.onResume.
        ActMobClickAgentUtil.pauseActivity(this, "ActParticipantListActivity");
        super.onPause();
    }
}
