/*
 * Shows the current user's dynamic-notice privacy switches and lets the user toggle them: a main
 * switch driven by selfOnly and a dependent switch driven by idolOnly. onCreate loads a cached
 * UserConfig through the presenter and paints the UI from it, then asks the presenter to fetch the
 * config. getUserConfigResult and setUserConfigResult both keep a non-null result and repaint. A
 * click builds a new UserConfig with one field flipped and hands it to the presenter, so the
 * screen changes only when the presenter reports back. The presenter is attached in onCreate and
 * detached in onDestroy.
 */
package com.nd.android.reminderui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nd.android.reminder.bean.user.UserConfig;
import com.nd.android.reminderui.GlobalSetting;
import com.nd.android.reminderui.activity.base.ReminderBaseActivity;
import com.nd.android.reminderui.activity.presenter.ReminderPrivacySettingPresenter;
import com.nd.android.reminderui.activity.viewInterface.IDynamicPrivacySetting;
import com.nd.app.factory.ap1538287635133.R;

import utils.LogUtils;
import utils.SocialCommonToastUtil;

public class ReminderPrivacySetting extends ReminderBaseActivity implements View.OnClickListener, IDynamicPrivacySetting {

    private ImageButton mIbDynamicNoticeEnableSetting;

    private ImageButton mIbOnlyMyCareAboutSeen;

    private ReminderPrivacySettingPresenter mPresenter;

    private RelativeLayout mRlForbidSetting;
    private RelativeLayout mContainerPrivacyForbidOthersVisit;

    private UserConfig mUserConfig;

    /**
     * ZERO and ONE are the only selfOnly/idolOnly values this screen handles; updateUI changes
     * nothing for any other selfOnly value, and getUserConfigNum throws for them.
     */
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private View mVTvDownLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_activity_privacy_setting);
        mPresenter = new ReminderPrivacySettingPresenter();
        mPresenter.attach(this);
        // The order matters: mUserConfig must be loaded and the views found (initView) before
        // setDefaultUI paints, because updateUI dereferences the view fields.
        setDefaultUserConfig();
        initView();
        setDefaultUI();
        initListener();
        initData();
    }

    private void setDefaultUserConfig() {
        // Reads the cached config keyed by the uid as a string; if it is null, updateUI does
        // nothing and the layout's defaults stay until the fetch in initData returns.
        mUserConfig = mPresenter.getUserConfigBySp(this, String.valueOf(GlobalSetting.getUid()));
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.reminder_chat_dynamic_notice_privacy_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mIbDynamicNoticeEnableSetting = (ImageButton) findViewById(R.id.privacy_enable_button);
        mIbOnlyMyCareAboutSeen = (ImageButton) findViewById(R.id.ibOnlyMyCareAboutSeen);
        mRlForbidSetting = (RelativeLayout) findViewById(R.id.container_privacy_forbid_others_moments);
        mContainerPrivacyForbidOthersVisit = (RelativeLayout) findViewById(R.id.container_privacy_forbid_others_visit);
        mVTvDownLine = findViewById(R.id.vTvDownLine);
    }

    private void initListener() {
        mIbDynamicNoticeEnableSetting.setOnClickListener(this);
        mIbOnlyMyCareAboutSeen.setOnClickListener(this);
        mRlForbidSetting.setOnClickListener(this);
    }

    private void setDefaultUI() {
        updateUI(mUserConfig);
    }

    /**
     * selfOnly 0 shows the main switch as open and shows the divider, the idol switch and both
     * containers; selfOnly 1 shows it closed and hides them. The idol switch image is refreshed
     * only in the 0 branch, so while hidden it keeps its last image.
     */
    private void updateUI(UserConfig userConfig) {
        if (userConfig != null) {
            if (userConfig.getSelfOnly() == ZERO) {
                mIbDynamicNoticeEnableSetting.setImageResource(R.drawable.general_button_switch_open);
                mVTvDownLine.setVisibility(View.VISIBLE);
                if (userConfig.getIdolOnly() == ONE) {
                    mIbOnlyMyCareAboutSeen.setImageResource(R.drawable.general_button_switch_open);
                } else {
                    mIbOnlyMyCareAboutSeen.setImageResource(R.drawable.general_button_switch_close);
                }
                mContainerPrivacyForbidOthersVisit.setVisibility(View.VISIBLE);
                mRlForbidSetting.setVisibility(View.VISIBLE);
            } else if (userConfig.getSelfOnly() == ONE) {
                mIbDynamicNoticeEnableSetting.setImageResource(R.drawable.general_button_switch_close);
                mVTvDownLine.setVisibility(View.GONE);
                mContainerPrivacyForbidOthersVisit.setVisibility(View.GONE);
                mRlForbidSetting.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        // The answer arrives through getUserConfigResult, and a failure arrives through onError,
        // which only shows a network toast.
        mPresenter.getUserConfig(this, GlobalSetting.getUid());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.privacy_enable_button) {
            onClickPrivacyEnableButton();
        } else if (v.getId() == R.id.ibOnlyMyCareAboutSeen) {
            onClickOnlyMyCareAboutSeen();
        } else if (v.getId() == R.id.container_privacy_forbid_others_moments) {
            // The forbid row opens ForbidListActivity, passing the not-show-notice string as its
            // argument.
            ForbidListActivity.start(this, getResources().getString(R.string.reminder_not_show_dynamic_notice));
        }
    }

    @Override
    public void onError(Throwable e) {
        SocialCommonToastUtil.display(this, getResources().getString(R.string.reminder_main_net_connect_exception));
    }

    @Override
    public void setUserConfigResult(UserConfig userConfig) {
        // A null result keeps the previous config, so the repaint leaves the switches as they were
        // before the click.
        if (userConfig != null) {
            mUserConfig = userConfig;
        }
        updateUI(mUserConfig);
    }

    @Override
    public void getUserConfigResult(UserConfig userConfig) {
        if (userConfig != null) {
            mUserConfig = userConfig;
        }
        updateUI(mUserConfig);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ReminderPrivacySetting.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attach in onCreate.
        mPresenter.detach();
    }

    /**
     * 动态通知隐私开关点击事件
     */
    public void onClickPrivacyEnableButton() {
        // If both the cached read and the fetch produced null, mUserConfig is still null here and
        // the click is ignored.
        if (mUserConfig == null) {
            return;
        }
        LogUtils.d("dynamic_log", "self:" + mUserConfig.getSelfOnly() + " self: " + mUserConfig.getIdolOnly());
        // A fresh object is sent instead of mutating mUserConfig, so local state changes only in
        // setUserConfigResult. Example: selfOnly 0, idolOnly 1 sends selfOnly 1, idolOnly 1.
        UserConfig userConfig = new UserConfig();
        userConfig.setSelfOnly(getUserConfigNum(mUserConfig.getSelfOnly()));
        userConfig.setIdolOnly(mUserConfig.getIdolOnly());
        mPresenter.setUserConfig(this, userConfig, GlobalSetting.getUid());
        LogUtils.d("dynamic_log", "self:" + userConfig.getSelfOnly() + " idol: " + userConfig.getIdolOnly());
    }

    /**
     * 我的关注才可见点击事件
     */
    public void onClickOnlyMyCareAboutSeen() {
        if (mUserConfig == null) {
            return;
        }
        LogUtils.d("dynamic_log", "self:" + mUserConfig.getSelfOnly() + " idol: " + mUserConfig.getIdolOnly());
        UserConfig userConfig = new UserConfig();
        userConfig.setSelfOnly(mUserConfig.getSelfOnly());
        // Only idolOnly is flipped. Example: selfOnly 0, idolOnly 0 sends selfOnly 0, idolOnly 1.
        userConfig.setIdolOnly(getUserConfigNum(mUserConfig.getIdolOnly()));
        mPresenter.setUserConfig(this, userConfig, GlobalSetting.getUid());
        LogUtils.d("dynamic_log", "self:" + userConfig.getSelfOnly() + " idol: " + userConfig.getIdolOnly());
    }

    /**
     * Flips 0 to 1 and 1 to 0; the initial 1 is always overwritten. Any other value throws
     * IllegalArgumentException, which the click handlers do not catch.
     */
    public int getUserConfigNum(int num) {
        int result = 1;
        if (num == ZERO || num == ONE) {
            result = num == 0 ? 1 : 0;
        } else {
            throw new IllegalArgumentException();
        }
        return result;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave like the back key.
        onBackPressed();
        return true;
    }

}
