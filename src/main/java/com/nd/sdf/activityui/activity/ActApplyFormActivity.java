/*
 * Hosts the application form in a web view and lets the form's script reach the presenter through
 * a bridge registered under TAG, which carries the id of the activity applied to. The presenter
 * reports back through the IActApplyView callbacks, and only the post callbacks act here. The view
 * is attached to the presenter before the bridge is added and the HTML loads, so it is already
 * attached when the page's script can first call the bridge; it is detached again in onDestroy.
 */
package com.nd.sdf.activityui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.apply.ActActivityJsInterface;
import com.nd.sdf.activityui.apply.presenter.ActApplyPresenter;
import com.nd.sdf.activityui.apply.view.IActApplyView;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.utils.ToastUtil;
import com.nd.sdf.activityui.view.ActCommonWebView;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.constant.ActUrlRequestConst;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Title: 报名表页面
 * <p>
 * Shows an activity's application form (HTML, see ActivityDetailUtil.goToApplyIntent) and posts
 * the application with the submitted form. Once the post succeeds the page finishes with
 * RESULT_OK and message 260 makes the detail page reload; a failed post shows its error and the
 * form stays open.
 */
public class ActApplyFormActivity extends BaseActivity implements IActApplyView {

    /**
     * These are the intent extras the caller sets: the form HTML, the id of the activity applied
     * to, and KEY_FLAG.
     */
    public static final String KEY_APPLY_FORM_HTML = "ACT_APPLY_FORM_HTML";
    public static final String KEY_ACTIVITY_ID = "ACT_APPLY_FORM_ACTIVITY_ID";
    /** 1 applies with a new form, 2 edits the form of an existing application. */
    public static final String KEY_FLAG = "ACT_APPLYFORM_FLAG_INT";
    private static final String TAG = "ActApplyFormActivity";

    @Inject
    ActApplyPresenter mPresenter;

    private ActCommonWebView mWebView;
    private String mActivityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActMobClickAgentUtil.clickAgentIP(this, ActiveComponent.BURIED_POINT_SKIM_ACTIVITY_APPLY_FROM);

        mActivityId = getIntent().getStringExtra(KEY_ACTIVITY_ID);
        // A missing flag counts as 1, so only an explicit 2 gives the edit title.
        setTitle(getIntent().getIntExtra(KEY_FLAG, 1) == 2 ? R.string.act_apply_form_edit_title
                : R.string.act_apply_form_title);
        mWebView = new ActCommonWebView(this);
        setContentView(mWebView);
        mPresenter.onViewAttach(this);
        try {
            // If the bridge can't be added, the error is only logged and the HTML still loads,
            // with no object named TAG for its script.
            mWebView.addJavascriptInterface(new ActActivityJsInterface(mActivityId, mPresenter), TAG);
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        mWebView.loadHTML(getIntent().getStringExtra(KEY_APPLY_FORM_HTML));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause and resumed after its resume, so
        // it only runs while the activity is in the foreground.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onViewDetach();
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void handlePostApply(ActApplyModule model) {
        // A null model still counts as success: the refresh is posted and the page finishes, and
        // only the tracking call and the toast are skipped.
        if (model != null) {
            ActMobClickAgentUtil.postApply(ActUserUtil.getUid(), mActivityId, this);
            // Status 2 and status 1 each pick their own success toast, and any other status shows
            // none.
            if (model.getStatus() == 2) {
                ToastUtil.showLongCustomToast(this, getString(R.string.act_str_activity_button_apply_approve_success));
            } else if (model.getStatus() == 1) {
                ToastUtil.showLongCustomToast(this, getString(R.string.act_str_activity_button_apply_success));
            }
        }
        // The refresh goes out on the default EventBus, so every subscriber for Message events
        // gets it, not only the page that started this one.
        Message msg = Message.obtain();
        msg.what = ActUrlRequestConst.FILES.REFRESH;
        EventBus.getDefault().post(msg);
        // RESULT_OK tells the caller the application went through; leaving with back keeps the
        // default cancelled result.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void handlePostApplyError(String msg) {
        // The form is not closed, so the user can correct it and submit again.
        EntToastUtil.show(this, msg);
    }

    /** This page only posts applications; cancelling and quitting are the detail page's. */
    @Override
    public void handleCancelApply(ActApplyModule model) {
    }

    @Override
    public void handleCancelApplyError(String msg) {
    }

    @Override
    public void handleQuitActivity(ActApplyModule model) {
    }

    @Override
    public void handleQuitActivityError(String msg) {
    }
}
