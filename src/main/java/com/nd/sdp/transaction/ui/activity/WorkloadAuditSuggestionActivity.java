/*
 * Lets a reviewer enter an audited workload and a text or voice opinion for one daily task, then
 * submit it. start() puts the task and an audit flag into the intent. onCreate reads them, builds
 * the views through init() only when a task is present, and then creates the presenter. Confirm
 * checks the input; a recorded clip with a local path but no dentry id is uploaded first, and
 * uploadFileSuccess then calls submit(), which builds a WorkloadAuditRequest and posts it. The app
 * bar offset listener and the keyboard listener share mCurrentState and isInputShow, so the bar's
 * position can be restored when the keyboard closes.
 */
package com.nd.sdp.transaction.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.WorkloadAuditRequest;
import com.nd.sdp.transaction.ui.presenter.IWorkloadAuditApprovalPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.WorkloadAuditApprovalPresenterImpl;
import com.nd.sdp.transaction.ui.widget.ExpandableTextView;
import com.nd.sdp.transaction.ui.widget.RichTextFeedbackView;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.InputMethodUtils;
import com.nd.sdp.transaction.utils.KeyboardChangeListener;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.Locale;

import rx.Subscription;

/**
 * 工作量审核意见页面
 */
public class WorkloadAuditSuggestionActivity extends BaseActivity implements View.OnClickListener,
        IWorkloadAuditApprovalPresenter.IView, DownloadObserver.OnDownloadLisener {
    /**
     * True only while an upload started by the confirm button is pending. uploadFileSuccess posts
     * the audit only when this is set. Both upload outcomes and a direct submit clear it.
     */
    private boolean mIsSubmit = false;

    public static final String EVENT_OVERDUE_FEEDBACK = "EVENT_OVERDUE_FEEDBACK";
    private static final String TAG = "WorkloadAuditSuggestion";

    private static final String FORMAT_TIME = "%s  -  %s";
    private static final String LIMIT_TEMPLATE = "%d/100";

    /**
     * Intent key for the Parcelable DailyTask; it is written by start() and read back in onCreate.
     */
    private static final String EXTRA_DAILY_TASK = "EXTRA_DAILY_TASK";
    public static final String EXTRA_IS_FOR_AUDIT = "extra_is_for_audit";
    private DailyTask mDailyTask;

    private View mLlContentLayout;
    private ImageView ivCustomTask;
    private ImageView ivCustomTaskState;
    private ProgressDialog mLoadingDialog;
    private EditText mEtWorkload;

    private TextView mTvCancel;
    private TextView mTvConfirm;

    private AppBarLayout mAppBarLayout;

    // 输入框
    private RichTextFeedbackView mRichView;
    // 计时器
    private long mExitTime;
    // 键盘监听
    private KeyboardChangeListener mKeyboardChangeListener;
    // AppBarLayout
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

    private int mInitWidth;
    /**
     * Holds the latest SOP page subscription. The previous one is unsubscribed before a new one is
     * stored, and again in onDestroy.
     */
    private Subscription subscription;

    private IWorkloadAuditApprovalPresenter mPresenter;

    /**
     * Callers must pass a DailyTask; without one, onCreate leaves every task view unset and none
     * of the action buttons is wired.
     */
    public static void start(Context context,DailyTask task,boolean isAudit){
        Intent intent = new Intent(context, WorkloadAuditSuggestionActivity.class);
        intent.putExtra(EXTRA_DAILY_TASK,task);
        intent.putExtra(EXTRA_IS_FOR_AUDIT,isAudit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_workload_audit_suggestion);

        // A missing intent or extra leaves mDailyTask null, and init() then skips all view setup.
        mDailyTask = getIntent() != null ? (DailyTask) getIntent().getParcelableExtra(EXTRA_DAILY_TASK) : null;
        mIsAudit = getIntent()!=null && getIntent().getBooleanExtra(EXTRA_IS_FOR_AUDIT,false);
        findViewById(R.id.rl_title).setOnClickListener(this);

        // init() has to run before the null check below, because it is what assigns mAppBarLayout.
        init();

        // 添加键盘弹出监听
        if (mAppBarLayout != null) {
            addKeyboardListener();
        }


        // The presenter is created after the views exist; onClick and submit check it for null
        // before using it.
        mPresenter = new WorkloadAuditApprovalPresenterImpl(this, this);
        // Registers for download callbacks, whose handlers below do nothing; onDestroy unregisters
        // it.
        DownloadManager.INSTANCE.registerDownloadListener(this, this);
    }



    /**
     * 添加键盘监听
     */
    private void addKeyboardListener() {
        // Maps the offset to a state: 0 means EXPANDED; a magnitude at or beyond the total scroll
        // range means COLLAPSED; anything between means IDLE. For example, with a range of 300,
        // -300 gives COLLAPSED and -120 gives IDLE. Offsets are ignored while the keyboard is
        // shown, so shifts caused by the keyboard cannot overwrite the state saved before it
        // opened.
        mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 键盘在显示的时候不做处理
                if (isInputShow) {
                    return;
                }

                if (verticalOffset == 0) {
                    mCurrentState = State.EXPANDED;

                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mCurrentState = State.COLLAPSED;
                } else {
                    mCurrentState = State.IDLE;
                }
            }
        };
        mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);

        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener
                .setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
                    @Override
                    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                        // When the keyboard hides, the bar goes back to its saved state, animated.
                        // COLLAPSED stays collapsed, while EXPANDED and IDLE both expand.
                        if (!isShow) {
                            switch (mCurrentState) {
                                case COLLAPSED:
                                    mAppBarLayout.setExpanded(false, true);
                                    break;
                                case EXPANDED:
                                case IDLE:
                                    mAppBarLayout.setExpanded(true, true);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Updated after the switch, so the restore step uses the state captured
                        // while the keyboard was hidden.
                        isInputShow = isShow;
                    }
                });
    }

    /**
     * True makes the workload field editable and starts it empty. False fixes it at "0.0" and
     * disables it, so submit() always sends FAIL in that mode.
     */
    private boolean mIsAudit = false;

    private void init() {
        if (mDailyTask != null) {
            initDailyTaskView();

            mLlContentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
            ivCustomTask = (ImageView) findViewById(R.id.iv_custom_task);
            ivCustomTaskState = (ImageView) findViewById(R.id.iv_custom_task_state);

            mEtWorkload = (EditText) findViewById(R.id.et_workload);
            mTvCancel = (TextView) findViewById(R.id.tv_cancel);
            mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
            mRichView = (RichTextFeedbackView) findViewById(R.id.rich_view);
            TextView tvOverdue = (TextView) findViewById(R.id.tv_overdue);
            tvOverdue.setVisibility(View.GONE);
            findViewById(R.id.iv_remind_setting).setVisibility(View.INVISIBLE);
            mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

            initToolbar();

            mLlContentLayout.setOnClickListener(this);
            mTvCancel.setOnClickListener(this);
            mTvConfirm.setOnClickListener(this);
            // The custom-task icon is made INVISIBLE rather than GONE, so it keeps its space in
            // the layout; the state icon is hidden in both branches.
            if (mDailyTask.isCustomized()) {
                ivCustomTask.setVisibility(View.VISIBLE);
                ivCustomTaskState.setVisibility(View.GONE);
            } else {
                ivCustomTask.setVisibility(View.INVISIBLE);
                ivCustomTaskState.setVisibility(View.GONE);
            }

            // A touch on the content area hides the soft keyboard and moves focus to the
            // container, so the edit fields lose focus. Returning false leaves the event
            // unconsumed, so click handling still runs.
            mLlContentLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodUtils.hideSoftInput(WorkloadAuditSuggestionActivity.this, v);
                    mLlContentLayout.setFocusable(true);
                    mLlContentLayout.setFocusableInTouchMode(true);
                    mLlContentLayout.requestFocus();
                    return false;
                }
            });

            if (!mIsAudit){
                mEtWorkload.setText("0.0");
                mEtWorkload.setEnabled(false);
                mRichView.setEditHint(R.string.transaction_workload_audit_suggestion_hint);
            }else {
                mEtWorkload.setText("");
                mRichView.setEditHint(R.string.transaction_workload_audit_suggestion_ok_hint);
            }


            mInitWidth = getResources().getDimensionPixelOffset(R.dimen.transaction_audio_init_width);

            adjustToolbarHeight();
        }
    }

    /**
     * 初始化日志信息
     */
    private void initDailyTaskView() {
        TextView tvTaskName = (TextView) findViewById(R.id.tv_task_name);
        ExpandableTextView etvTaskDesc = (ExpandableTextView) findViewById(R.id.etv_task_detail);
        TextView tvTime = (TextView) findViewById(R.id.tv_task_time);
        TextView tvAddress = (TextView) findViewById(R.id.tv_task_location);
        TextView tvWorkload = (TextView) findViewById(R.id.tv_task_amount);
        TextView tvPriority = (TextView) findViewById(R.id.tv_task_state);

        TextView mSopStepNameTv = (TextView) findViewById(R.id.tv_sop_step_name);
        TextView mSopTv = (TextView) findViewById(R.id.tv_sop);
        View mSopView = findViewById(R.id.rl_sop);
        mSopTv.setOnClickListener(this);

        tvTaskName.setText(mDailyTask.getTaskName());//工单名称
        etvTaskDesc.setText(mDailyTask.getTransactionDesc());//工单描述
        tvTime.setText(TimeUtil.getFormatTime(mDailyTask.getStartTime(), mDailyTask.getEndTime()));//工单时间
        // Builds the location from the address and the location, joined by a space. Address "A"
        // with location "B" gives "A B"; an address alone gives "A " with a trailing space; when
        // both are empty the "no position" string is shown.
        if (TextUtils.isEmpty(mDailyTask.getAddress()) && TextUtils.isEmpty(mDailyTask.getLocation())) {//工单地点
            tvAddress.setText(getString(R.string.transaction_no_position));
        } else {
            StringBuilder position = new StringBuilder();
            if (!TextUtils.isEmpty(mDailyTask.getAddress())) {
                position.append(mDailyTask.getAddress() + " ");
            }
            if (!TextUtils.isEmpty(mDailyTask.getLocation())) {
                position.append(mDailyTask.getLocation());
            }
            tvAddress.setText(position.toString());
        }
        tvWorkload.setText(String.valueOf(mDailyTask.getWorkload()));//工作量
        // An empty priority name falls back to a default resource string inside the priority
        // label.
        tvPriority.setText(getString(R.string.transaction_label_priority,//优先级
                TextUtils.isEmpty(mDailyTask.getPriorityLevelName()) ? getString(R.string.transaction_default_position) : mDailyTask.getPriorityLevelName()));

        // The SOP row appears only when the task has a transaction id; tapping tv_sop opens the
        // SOP page for that id.
        mSopView.setVisibility(TextUtils.isEmpty(mDailyTask.getTransactionId()) ? View.GONE : View.VISIBLE);
        if (mDailyTask.getSopStepOne() == null
                || TextUtils.isEmpty(mDailyTask.getSopStepOne().getStepName())) {
            mSopStepNameTv.setVisibility(View.GONE);
        } else {
            mSopStepNameTv.setVisibility(View.VISIBLE);
            mSopStepNameTv.setText(mDailyTask.getSopStepOne().getStepName());
        }

    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_confirm) {
            if (mPresenter != null && mDailyTask != null) {
                String content = mRichView.getTextContent();
                AudioInfo audioInfo = mRichView.getAudioInfo();

                // Rounds to one decimal place by formatting and parsing again. For example, "2.36"
                // becomes "2.4 ", and parseFloat ignores the trailing space and gives 2.4.
                // Locale.US keeps '.' as the decimal separator so the second parse succeeds. Text
                // that is not a number gives 0.
                String textWorkload = mEtWorkload.getText().toString().trim();

                float workload = 0;
                try {
                    workload = Float.parseFloat(textWorkload);
                    String rounded = String.format(Locale.US, "%.1f ", workload);
                    workload = Float.parseFloat(rounded);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "onClick: ", e);
                    workload = 0;
                }

                // Checks run in this order: empty text shows a tip; a workload of zero or less
                // with no comment and no recorded audio shows another tip; audio recorded but not
                // yet uploaded is uploaded first, and submission waits for uploadFileSuccess;
                // anything else submits at once. Non-numeric text such as "abc" together with a
                // comment reaches submit() with workload 0.
                if (TextUtils.isEmpty(textWorkload)) {
                    Toast.makeText(this,R.string.transaction_workload_audit_workload_empty_tips,Toast.LENGTH_SHORT).show();
                } else if (workload<=0 && TextUtils.isEmpty(content) &&
                        (audioInfo == null || TextUtils.isEmpty(audioInfo.getLocalPath()))) {
                    Toast.makeText(this,R.string.transaction_workload_audit_suggestion_empty_tips,Toast.LENGTH_SHORT).show();
                } else if (audioInfo != null && !TextUtils.isEmpty(audioInfo.getLocalPath()) &&
                        TextUtils.isEmpty(audioInfo.getDentryId())) {
                    mIsSubmit = true;
                    mPresenter.upload(audioInfo);
                } else {
                    mIsSubmit = false;
                    submit();
                }
            }
        } else if (i == R.id.tv_cancel) {
            onBackPressed();

        } else if (i == R.id.tv_sop) {
            // Cancels any earlier SOP navigation still in flight, so only the latest one is kept.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = CommonUtil.goPageToSopActivity(this,
                mDailyTask != null ? mDailyTask.getTransactionId() : "");

        } else if (i == R.id.rl_title) {
            // Two taps on the title within 2000 ms expand the app bar. A tap at t followed by one
            // at t+1500 expands it; a second tap at t+2500 only restarts the timer.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                mExitTime = System.currentTimeMillis();
            } else {
                mAppBarLayout.setExpanded(true);
            }
        }
    }



    @Override
    protected void onDestroy() {
        // Dismisses any open progress dialog before the activity goes away.
        hideLoading();

        DownloadManager.INSTANCE.unregisterDownloadListener(this);
        // Stops and releases the shared audio player, which may still be playing a recorded clip.
        AudioRecordPlayer.INSTANCE.stopAndRelease();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        if (mKeyboardChangeListener != null) {
            mKeyboardChangeListener.destroy();
        }

        // Detaches the offset listener that addKeyboardListener registered on the app bar.
        if (mOnOffsetChangedListener != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }


        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }



    /**
     * 提交评价
     */
    private void submit() {
        // Reads the form again instead of taking values from onClick, so a dentry id set by
        // uploadFileSuccess is included. The workload is rounded the same way as in onClick.
        if (mPresenter != null && mDailyTask != null) {
            String content = mRichView.getTextContent();
            AudioInfo audioInfo = mRichView.getAudioInfo();

            String textWorkload = mEtWorkload.getText().toString().trim();
            float workload = 0;
            try {
                workload = Float.parseFloat(textWorkload);
                String rounded = String.format(Locale.US, "%.1f ", workload);
                workload = Float.parseFloat(rounded);
            } catch (NumberFormatException e) {
                Log.e(TAG, "submit: ", e);
                workload = 0;
            }

            WorkloadAuditRequest request = new WorkloadAuditRequest();
            // The approval state follows from the rounded workload: a value within 0.00001 of zero
            // sends FAIL, and any other value sends PASS. For example, "0.04" rounds to 0.0 and
            // gives FAIL, while "0.05" rounds to 0.1 and gives PASS.
            if (Math.abs(workload - 0)<0.00001){
                request.setApproveState("FAIL");
            }else {
                request.setApproveState("PASS");
            }
            request.setWorkload(workload);
            request.setDesc(content);
            // Audio is attached only once it has a dentry id, with type fixed to "amr" and the
            // duration taken from the recording.
            if (audioInfo != null && !TextUtils.isEmpty(audioInfo.getDentryId())) {
                request.setUrl(audioInfo.getDentryId());
                request.setType("amr");
                request.setDuration(audioInfo.getDuration());
            }
            mPresenter.postWorkloadAudit(mDailyTask.getId(), request);
        }
    }

    @Override
    public void loading(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * The dialog is built lazily. hideLoading drops it, so the next show builds a fresh one.
     * Cancelling it, for example with back, asks the presenter to cancel its request; tapping
     * outside does not cancel it.
     */
    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mPresenter != null) {
                        mPresenter.cancel();
                    }
                }
            });
            mLoadingDialog.setMessage(getResources().getString(R.string.transaction_workload_audit_loading));
        }
        mLoadingDialog.show();
    }

    private void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void toast(int msgId) {
        ToastUtils.display(this, msgId);
    }

    /**
     * On success, two events are posted so listeners can refresh, and then the screen closes.
     */
    @Override
    public void sucess() {

        // 刷新信息流
        EventBus.postEvent("event_task_workload_audit_changed");
        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");

        onBackPressed();
    }

    @Override
    public void onFail() {

    }

    /**
     * Stores the returned id on the current audio info so submit() can attach it. The audit is
     * posted only if the confirm button started this upload.
     */
    @Override
    public void uploadFileSuccess(String id) {
        if (mRichView.getAudioInfo() != null) {
            mRichView.getAudioInfo().setDentryId(id);
        }
        if (mIsSubmit) {
            submit();
        }
        mIsSubmit = false;
    }

    @Override
    public void uploadFileFail() {
        mIsSubmit = false;
    }



    /**
     * Position of the app bar last seen while the keyboard was hidden.
     */
    enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    // 键盘显示的状态
    private boolean isInputShow = false;
    /**
     * Starts as IDLE, so a keyboard hide before any offset change expands the bar.
     */
    private State mCurrentState = State.IDLE;


    /**
     * The toolbar home button acts like back; the base class still receives the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The download callbacks from the listener registered in onCreate are left without any action.
     */
    @Override
    public void onPause(String url) {

    }

    @Override
    public void onComplete(String url) {

    }

    @Override
    public void onProgress(String url, long current, long total) {

    }

    @Override
    public void onCancel(String url) {

    }

    @Override
    public void onError(String url, int httpState) {

    }
}
