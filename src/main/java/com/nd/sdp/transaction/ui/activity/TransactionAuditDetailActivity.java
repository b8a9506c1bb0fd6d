/*
 * An Android screen that shows one task's details: a header with name, description, time, place,
 * workload, priority, a status badge and the first SOP step, above two swipeable pages (feedback
 * and execution log). The task arrives either as a parcelable extra, which is drawn at once, or as
 * a message model whose task is fetched through the presenter and delivered back through the IView
 * callbacks. Every path that obtains or changes the task ends in updateView, which also pushes a
 * fresh query result into both fragments. onCreate must bind views and build the fragment list
 * before attaching the pager, and only then read the extras, because jumping to the log tab needs
 * the pager. An event-bus receiver offers a reload when the same task changes elsewhere, and a
 * keyboard listener puts the collapsing app bar back where it was.
 */
package com.nd.sdp.transaction.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.skin.Skin;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.FeedbackListModel;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.enumConst.ApproveState;
import com.nd.sdp.transaction.ui.fragment.TransactionAuditFeedbackFragment;
import com.nd.sdp.transaction.ui.fragment.TransactionExecutionLogFragment;
import com.nd.sdp.transaction.ui.presenter.IFeedbackDetailChangePresenter;
import com.nd.sdp.transaction.ui.presenter.MessagePresenter;
import com.nd.sdp.transaction.ui.presenter.impl.FeedbackDetailChangePresenterImpl;
import com.nd.sdp.transaction.ui.widget.ExpandableTextView;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.ui.widget.dialog.FeedbackHistoryListDialog;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.KeyboardChangeListener;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Acts as the click handler for tabs and action buttons and as the presenter's view; presenter
 * results arrive through the IView methods below.
 */
public class TransactionAuditDetailActivity extends BaseActivity implements View.OnClickListener, IFeedbackDetailChangePresenter.IView {
    public static final String EXTRA_DAILY_TASK = "EXTRA_DAILY_TASK";
    public static final String EXTRA_IS_FOR_ADMIN = "extra_is_for_admin";
    public static final String EXTRA_IS_FOR_AUDIT = "extra_is_for_audit";
    /**
     * One hour in milliseconds (1 × 60 × 60 × 1000 = 3,600,000); the reminder button is clickable
     * again only when the last reminder is older than this.
     */
    private static final long HASTEN_TASK_TIME = 1 * 60 * 60 * 1000;
    // 跳转到查看任务的 执行记录tab
    public static final String TO_LOG_PAGE = "TO_LOG_PAGE";
    /**
     * Read as an int extra; only the value 1 triggers the jump, and any other value keeps the
     * first page.
     */
    private TextView tvTaskName;
    private TextView tvOverdue;
    private ImageView ivCustomTask;
    private ImageView ivCustomTaskState;
    private AppBarLayout mAppBarLayout;
    private ExpandableTextView etvTaskDetail;
    private TextView mTvTaskeIntroduction;
    private TextView tvTaskTime;
    private TextView tvTaskLocation;
    private TextView tvTaskState;
    private TextView tvTaskAmount;

    private TextView mSopStepNameTv;
    private TextView mSopTv;
    private ProgressDialog mLoadingDialog;
    private ViewPager mViewPager;
    // viewpager适配器
    private FragmentPagerAdapter mSectionsPagerAdapter;
    // 每个viewpager对应一个Fragment
    private List<Fragment> mFragments = new ArrayList<>();

    private View mSopView;
    private DailyTask mDailyTask;
    private MessageModel mMessageModel;
    private Subscription subscription;
    private KeyboardChangeListener mKeyboardChangeListener;
    private TextView mTvPress;
    private TextView mTvReArrange;
    private ImageView mTvCustomTaskDelete;
    private TextView mTvCustomTaskApply;
    private TextView mTvCustomTaskApplyCancel;
    private TextView mTvCustomTaskReApply;
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

    /**
     * Last known position of the app bar, recorded only while the keyboard is hidden, so it can be
     * restored once the keyboard closes.
     */
    enum State {
        EXPANDED,       // 展开状态
        COLLAPSED,      // 折叠状态
        IDLE,           // 中间状态
    }

    private State mCurrentState = State.IDLE;
    /**
     * Updated by the keyboard listener; while true, app bar offset changes are not recorded into
     * mCurrentState.
     */
    private boolean isInputShow = false; // 当前键盘展示状态
    private ImageView mIvRemindSetting;

    private boolean isForAdmin = false;
    /**
     * When true, the owner's custom-task action buttons (delete, apply, cancel, re-apply) stay
     * hidden.
     */
    private boolean isForAudit = false;
    private MessagePresenter messagePresenter;
    private TextView mTvCustomTaskReaudit;

    /**
     * 以审核身份进入任务详情
     *
     * @param context
     */
    public static void start(Context context, DailyTask dailyTask) {
        // Sets only the audit flag; the admin flag stays false, so the admin buttons are not
        // offered on this path.
        Intent starter = new Intent(context, TransactionAuditDetailActivity.class);
        starter.putExtra(EXTRA_DAILY_TASK, dailyTask);
        starter.putExtra(TransactionAuditDetailActivity.EXTRA_IS_FOR_AUDIT, true);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_transaction_detail);
        // Fills mFragments with the two pages, so the adapter reports two pages as soon as it is
        // attached below.
        initView();

        // viewpager布局管理
        mSectionsPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 or 1 gets a null title.
                String title = null;
                switch (position) {
                    case 0:
                        title = getString(R.string.transaction_execution_feedback);
                        break;
                    case 1:
                        title = getString(R.string.transaction_execution_log);
                        break;
                }
                return title;
            }
        };
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Order matters: the keyboard listener needs mAppBarLayout from initView, and initData
        // comes last because goToLogTab needs mViewPager and updateView needs the bound views.
        addKeyboardListener();
        setupTab();
        initData();
    }

    private void setupTab() {
        // Slides the tab indicator along with the swipe and keeps the tabs' selected state in step
        // with the current page.
        final View tabIndicator = findViewById(R.id.tab_indicator);
        final int tabLogWidth = getResources().getDimensionPixelOffset(R.dimen.transaction_tab_log_width);
        final int padding = getResources().getDimensionPixelOffset(R.dimen.transaction_tab_padding);
        final View tabLeft = findViewById(R.id.tab_left);
        final View tabRight = findViewById(R.id.tab_right);
        tabLeft.setSelected(true);
        tabLeft.setOnClickListener(this);
        tabRight.setOnClickListener(this);

        final int mScreenWidth = getResources().getDisplayMetrics().widthPixels;

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A zero pixel offset is skipped so an idle pager does not snap the indicator back
                // to the start.
                if (positionOffsetPixels == 0) {
                    return;
                }
                // Moves the indicator by the swiped pixels less a share of one tab plus both
                // paddings. Example: tab 200, padding 20 and half a swipe on a 1080 px screen
                // gives 540 − 0.5 × 240 = 420; a full swipe gives 1080 − 240 = 840. Negative
                // results clamp to 0.
                float x = positionOffsetPixels - positionOffset * (tabLogWidth + padding + padding);
                if (x < 0) {
                    x = 0;
                }
                tabIndicator.setTranslationX(x);
            }

            @Override
            public void onPageSelected(int position) {
                EventAspect.triggerEvent("TFC_task_detail", "任务反馈与执行记录切换");
                // True for page 0, the feedback page, which selects the left tab.
                boolean isLogSelected = position == 0;
                tabLeft.setSelected(isLogSelected);
                tabRight.setSelected(!isLogSelected);
                // Forces a final indicator position: page 0 passes 1 px (not 0, which would be
                // skipped), yielding a negative value clamped to 0; page 1 passes the full screen
                // width, yielding screen width minus tab width and paddings.
                onPageScrolled(position, 1, position == 0 ? 1 : mScreenWidth);
                // Stops playback without releasing the shared player, so it can still be used on
                // the other page.
                stopAudioPlay(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_left) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(0);
            }
        } else if (id == R.id.tab_right) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(1);
            }
        } else if (id == R.id.tv_sop) {
            EventAspect.triggerEvent("TFC_task_detail", "查看全部SOP");
            if (subscription != null && subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            // The subscription returned for the SOP page is kept so onDestroy can unsubscribe it;
            // an empty id is passed when no task is loaded yet.
            subscription = CommonUtil.goPageToSopActivity(this, mDailyTask == null ? "" : mDailyTask.getTransactionId());
        } else if (v == mIvRemindSetting) {
            EventAspect.triggerEvent("TFC_task_detail", "设置提醒");
            TaskRemindActivity.start(this, mDailyTask);
        } else if (id == R.id.rl_title) {
            // Double tap on the title expands the app bar: a tap more than 2000 ms after the
            // previous one only records the time. Example: taps at 0 ms and 1500 ms expand; taps
            // at 0 ms and 2500 ms just restart the timer. mExitTime starts at 0, so the first tap
            // always only records.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                mExitTime = System.currentTimeMillis();
            } else {
                mAppBarLayout.setExpanded(true);// 平缓地展开
            }
        } else if (id == R.id.tv_press) {
            EventAspect.triggerEvent("TFC_task_detail", "催办");
            // On success the presenter calls pressSuccess, which greys out this button.
            mFeedbackDetailChangePresenter.reminder(mDailyTask);
        } else if (id == R.id.tv_re_arrange) {
            EventAspect.triggerEvent("TFC_task_detail", "重发");
            TaskReArrangeActivity.start(this, mDailyTask);
        } else if (id == R.id.tv_custom_task_workload_delete) {
            EventAspect.triggerEvent("TFC_task_detail", "删除");
            // On success the presenter calls deleteCustomTask, which notifies other screens and
            // closes this one.
            mFeedbackDetailChangePresenter.deleteCustomTask(mDailyTask.getId());
        } else if (id == R.id.tv_custom_task_workload_apply || id == R.id.tv_custom_task_workload_re_apply) {
            // Both analytics events are sent whichever of the apply or re-apply buttons was
            // pressed; success comes back through workloadApplySuccess.
            EventAspect.triggerEvent("TFC_task_detail", "申请工作量");
            EventAspect.triggerEvent("TFC_task_detail", "重新申请");
            mFeedbackDetailChangePresenter.postWorkloadApply(mDailyTask.getId());
        } else if (id == R.id.tv_custom_task_workload_apply_cancel) {
            // Success comes back through workloadCancelSuccess, which resets the state to waiting
            // for apply.
            mFeedbackDetailChangePresenter.cancelWorkloadApply(mDailyTask.getId());
            EventAspect.triggerEvent("TFC_task_detail", "撤销申请");
        } else if (id == R.id.tv_custom_task_workload_audit) {
            if (mDailyTask == null) {
                return;
            }
            // This button is shown by updateView only for PASS or FAIL; the boolean tells the
            // suggestion screen which result it is, and this screen closes. Any other state does
            // nothing.
            if (mDailyTask.getApproveState() == ApproveState.PASS) {
                WorkloadAuditSuggestionActivity.start(this, mDailyTask, true);
                finish();
            } else if (mDailyTask.getApproveState() == ApproveState.FAIL) {
                WorkloadAuditSuggestionActivity.start(this, mDailyTask, false);
                finish();
            }
        }
    }

    private void initView() {
        tvTaskName = (TextView) findViewById(R.id.tv_task_name);
        tvOverdue = (TextView) findViewById(R.id.tv_overdue);
        ivCustomTask = (ImageView) findViewById(R.id.iv_custom_task);
        ivCustomTaskState = (ImageView) findViewById(R.id.iv_custom_task_state);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // Hidden until updateView decides which status label, if any, applies.
        tvOverdue.setVisibility(View.GONE);
        etvTaskDetail = (ExpandableTextView) findViewById(R.id.etv_task_detail);
        mTvTaskeIntroduction = (TextView) findViewById(R.id.tv_task_introduction);
        tvTaskTime = (TextView) findViewById(R.id.tv_task_time);
        tvTaskLocation = (TextView) findViewById(R.id.tv_task_location);
        tvTaskState = (TextView) findViewById(R.id.tv_task_state);
        tvTaskAmount = (TextView) findViewById(R.id.tv_task_amount);

        mSopStepNameTv = (TextView) findViewById(R.id.tv_sop_step_name);
        mSopTv = (TextView) findViewById(R.id.tv_sop);

        mTvPress = (TextView) findViewById(R.id.tv_press);
        mTvPress.setOnClickListener(this);
        mTvReArrange = (TextView) findViewById(R.id.tv_re_arrange);
        mTvReArrange.setOnClickListener(this);

        mSopView = findViewById(R.id.rl_sop);
        findViewById(R.id.rl_title).setOnClickListener(this);
        mSopTv.setOnClickListener(this);
        mIvRemindSetting = (ImageView) findViewById(R.id.iv_remind_setting);
        mIvRemindSetting.setOnClickListener(this);
        // New fragment instances are created on every onCreate and added in the index order the
        // tabs and titles expect.
        TransactionAuditFeedbackFragment feedbackFragment = new TransactionAuditFeedbackFragment();
        TransactionExecutionLogFragment executionLogFragment = new TransactionExecutionLogFragment();
        mFragments.add(feedbackFragment);
        mFragments.add(executionLogFragment);

        mTvCustomTaskDelete = (ImageView) findViewById(R.id.tv_custom_task_workload_delete);
        mTvCustomTaskApply = (TextView) findViewById(R.id.tv_custom_task_workload_apply);
        mTvCustomTaskApplyCancel = (TextView) findViewById(R.id.tv_custom_task_workload_apply_cancel);
        mTvCustomTaskReApply = (TextView) findViewById(R.id.tv_custom_task_workload_re_apply);
        mTvCustomTaskDelete.setOnClickListener(this);
        mTvCustomTaskApply.setOnClickListener(this);
        mTvCustomTaskApplyCancel.setOnClickListener(this);
        mTvCustomTaskReApply.setOnClickListener(this);

        mTvCustomTaskReaudit= (TextView) findViewById(R.id.tv_custom_task_workload_audit);
        mTvCustomTaskReaudit.setOnClickListener(this);
        initToolbar();
    }

    private void initData() {
        // A failure while reading extras is only printed; the fields keep their defaults and the
        // presenter and receiver are still set up below.
        try {
            Intent intent = getIntent();
            mDailyTask = intent.getParcelableExtra(EXTRA_DAILY_TASK);
            mMessageModel = intent.getParcelableExtra(EXTRA_DAILY_TASK_MESSAGE);
            isForAdmin = intent.getBooleanExtra(EXTRA_IS_FOR_ADMIN, false);
            isForAudit = intent.getBooleanExtra(EXTRA_IS_FOR_AUDIT, false);
            // 是否需要跳转到 "执行记录"
            int isToLogPage = intent.getIntExtra(TO_LOG_PAGE, 0);
            if (isToLogPage == 1) {
                // Switches to the log page without animation.
                this.goToLogTab();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mFeedbackDetailChangePresenter = new FeedbackDetailChangePresenterImpl(this);
        // A task passed directly takes priority; with only a message, the task is queried by
        // instance id and message type and arrives in onQuerySuccess, or the screen closes in
        // onQueryFail. With neither, nothing is drawn.
        if (mDailyTask == null && mMessageModel != null) {
            mFeedbackDetailChangePresenter.query(mMessageModel.getTaskInstanceId(), mMessageModel.getType());
        } else if (mDailyTask != null) {
            this.updateView(mDailyTask);
        }
        // Paired with the unregister in onDestroy.
        EventBus.registerReceiver(mTaskChangedReceiver, "event_task_info_changed");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to both pages so a fragment that started an activity gets its
        // answer.
        for (Fragment f : mFragments) {
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private IFeedbackDetailChangePresenter mFeedbackDetailChangePresenter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * @param release 是否需要销毁资源，false:停止暂停
     */
    private void stopAudioPlay(boolean release) {
        if (release) {
            // The player is a shared singleton; it is released only from onDestroy and otherwise
            // just stopped.
            AudioRecordPlayer.INSTANCE.stopAndRelease();
        } else {
            AudioRecordPlayer.INSTANCE.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down everything registered in onCreate: bus receiver, presenter, keyboard and app
        // bar listeners, the SOP subscription, the audio player and the message presenter.
        if (mTaskChangedReceiver != null) {
            EventBus.unregisterReceiver(mTaskChangedReceiver);
        }
        if (mFeedbackDetailChangePresenter != null) {
            mFeedbackDetailChangePresenter.onDestroy();
        }
        if (mKeyboardChangeListener != null) {
            mKeyboardChangeListener.destroy();
        }
        if (mOnOffsetChangedListener != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
        // Unsubscribes the SOP navigation subscription only while it is still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        stopAudioPlay(true);
        if (messagePresenter != null) {
            messagePresenter.onDestroy();
        }
        super.onDestroy();
    }

    // 记录 AppBar 的展开状态，键盘收起后恢复该状态
    private void addKeyboardListener() {
        mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offsets while the keyboard is up come from the resize, not the user, so they are
                // not recorded.
                if (!isInputShow) {
                    // Offset 0 means fully expanded; an absolute offset at or beyond the total
                    // scroll range means fully collapsed; anything between is IDLE. The empty if
                    // blocks have no effect.
                    if (verticalOffset == 0) {
                        if (mCurrentState != State.EXPANDED) {

                        }
                        mCurrentState = State.EXPANDED;
                    } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        if (mCurrentState != State.COLLAPSED) {

                        }
                        mCurrentState = State.COLLAPSED;

                    } else {
                        if (mCurrentState != State.IDLE) {
                        }
                        mCurrentState = State.IDLE;
                    }

                }
            }
        };
        mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // When the keyboard closes, the app bar animates back to the recorded state:
                // collapsed stays collapsed, expanded and IDLE both expand.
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
                // Set after the restore so the next offset changes are recorded again.
                isInputShow = isShow;
            }
        });
    }

    private void updateView(DailyTask dailyTask) {
        // The argument is dereferenced here, so callers must pass a non-null task; every call site
        // passes mDailyTask.
        if (TextUtils.isEmpty(dailyTask.getTaskName())) {
            tvTaskName.setText("");
        } else {
            tvTaskName.setText(dailyTask.getTaskName());
        }
        if (TextUtils.isEmpty(dailyTask.getTransactionDesc())) {
            etvTaskDetail.setText("");
        } else {
            etvTaskDetail.setText(dailyTask.getTransactionDesc());
        }
        // The expandable view is always hidden; the description is shown in the disabled
        // introduction text instead, with a hint string when empty.
        etvTaskDetail.setVisibility(View.GONE);

        if (dailyTask != null) {
            if (!TextUtils.isEmpty(dailyTask.getTransactionDesc())) {
                mTvTaskeIntroduction.setText(dailyTask.getTransactionDesc());
            } else {
                mTvTaskeIntroduction.setText(R.string.transaction_introduction_hint);
            }
            // Sets a base status label first; the checks below may overwrite its text.
            CommonUtil.setStateTv(tvOverdue, dailyTask);
        } else {
            mTvTaskeIntroduction.setText(R.string.transaction_introduction_hint);
        }
        mTvTaskeIntroduction.setEnabled(false);

        // Custom tasks show a marker and, for PASS or FAIL, a result icon plus the audit button;
        // other approval states hide both.
        if (dailyTask.isCustomized()) {
            ivCustomTask.setVisibility(View.VISIBLE);
            if (dailyTask.getApproveState() == ApproveState.PASS) {
                ivCustomTaskState.setImageResource(R.drawable.transaction_custom_task_workload_pass);
                ivCustomTaskState.setVisibility(View.VISIBLE);
                mTvCustomTaskReaudit.setVisibility(View.VISIBLE);
            } else if (dailyTask.getApproveState() == ApproveState.FAIL) {
                ivCustomTaskState.setImageResource(R.drawable.transaction_custom_task_workload_fail);
                ivCustomTaskState.setVisibility(View.VISIBLE);
                mTvCustomTaskReaudit.setVisibility(View.VISIBLE);
            } else {
                ivCustomTaskState.setVisibility(View.GONE);
                mTvCustomTaskReaudit.setVisibility(View.GONE);
            }
        } else {
            ivCustomTask.setVisibility(View.INVISIBLE);
            ivCustomTaskState.setVisibility(View.GONE);
        }

        // 任务逾期状态    0 未逾期   1 逾期

        long now = System.currentTimeMillis();
        // Checked in priority order, first match only: terminated, then soon-due, then overdue,
        // forgiven overdue, exception.
        if (dailyTask.getState() == DailyTask.STATE_TERMINATION) {//任务被终结
            tvOverdue.setVisibility(View.VISIBLE);
            tvOverdue.setText(R.string.transaction_termination);
        } else if (dailyTask.getState() == DailyTask.STATE_WAIT_DO && dailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_NORMAL && now > dailyTask.getStartTime() && now < dailyTask.getEndTime()) {
            // 状态时间在 15分钟内
            if (dailyTask.getEndTime() - now < 1000 * 60 * 15) {
                tvOverdue.setVisibility(View.VISIBLE);
                tvOverdue.setText(getString(R.string.transaction_immediately_over_do));
            }
        } else if (dailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_YET) {
            tvOverdue.setVisibility(View.VISIBLE);
            tvOverdue.setText(R.string.transaction_over_do);
        } else if (dailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_ABSOLUTION) {
            tvOverdue.setVisibility(View.VISIBLE);
            tvOverdue.setText(R.string.transaction_over_do_cancle);
        } else if (dailyTask.getIsException() == DailyTask.IS_EXCEPTION) {// 0 是正常
            tvOverdue.setVisibility(View.VISIBLE);
            tvOverdue.setText(R.string.transaction_exception);
        }

        // Runs after the chain above, so a redo task shows the redo label whatever else applied.
        if (dailyTask.getIsRedo() == DailyTask.IS_REDO) {
            tvOverdue.setVisibility(View.VISIBLE);
            tvOverdue.setText(R.string.transaction_redo);
        }

        // The SOP row appears only with a transaction id; the step name and the view-all link also
        // need a non-empty first step name.
        mSopView.setVisibility(TextUtils.isEmpty(dailyTask.getTransactionId()) ? View.GONE : View.VISIBLE);

        if (dailyTask.getSopStepOne() != null && !TextUtils.isEmpty(dailyTask.getSopStepOne().getStepName())) {
            mSopStepNameTv.setVisibility(View.VISIBLE);
            mSopTv.setVisibility(View.VISIBLE);
            mSopStepNameTv.setText(dailyTask.getSopStepOne().getStepName());
        } else {
            mSopStepNameTv.setVisibility(View.GONE);
            mSopTv.setVisibility(View.GONE);
        }

        tvTaskTime.setText(TimeUtil.getFormatTime(dailyTask.getStartTime(), dailyTask.getEndTime()));
        // Builds "address location". Example: address A and location B give "A B"; only B gives
        // "B"; only A gives "A " with a trailing space.
        if (TextUtils.isEmpty(mDailyTask.getAddress()) && TextUtils.isEmpty(mDailyTask.getLocation())) {
            tvTaskLocation.setText(getString(R.string.transaction_no_position));
        } else {
            StringBuilder position = new StringBuilder();
            if (!TextUtils.isEmpty(mDailyTask.getAddress())) {
                position.append(mDailyTask.getAddress() + " ");
            }

            if (!TextUtils.isEmpty(mDailyTask.getLocation())) {
                position.append(mDailyTask.getLocation());
            }

            tvTaskLocation.setText(position.toString());
        }

        tvTaskAmount.setText(String.valueOf(dailyTask.getWorkload()));

        // Falls back to a default label when the priority name is empty.
        tvTaskState.setText(getString(R.string.transaction_label_priority, TextUtils.isEmpty(dailyTask.getPriorityLevelName()) ? getString(R.string.transaction_default_position) : dailyTask.getPriorityLevelName()));
        adjustToolbarHeight();

        // Admin view: an overdue task offers re-arrange; a waiting task offers the reminder
        // button, clickable only after one hour. Example: last reminder 30 minutes ago shows the
        // already-reminded text, not clickable. Non-admins get the reminder-setting icon for
        // waiting tasks. This method only ever makes these controls visible.
        if (isForAdmin && mDailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_YET) {
            // 账号管理者用户来, 展示重发按钮
            mTvReArrange.setVisibility(View.VISIBLE);
        } else if (isForAdmin && mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
            mTvPress.setVisibility(View.VISIBLE);
            if (System.currentTimeMillis() - mDailyTask.getLastReminderTime() > HASTEN_TASK_TIME) {
                mTvPress.setText(getString(R.string.transaction_task_log_10));
                mTvPress.setTextColor(Skin.getSkin(this).getSkinResources().getColor(R.color.navigation_title_rt_color));
                mTvPress.setClickable(true);
            } else {
                mTvPress.setText(getString(R.string.transaction_have_hasten));
                mTvPress.setTextColor(Skin.getSkin(this).getSkinResources().getColor(R.color.navigation_title_rt_pressed_color));
                mTvPress.setClickable(false);
            }
        } else if (!isForAdmin && dailyTask.getState() == DailyTask.STATE_WAIT_DO) {
            mIvRemindSetting.setVisibility(View.VISIBLE);
        }

        // 展示用户端 自定义任务操作菜单按钮
        mTvCustomTaskDelete.setVisibility(View.GONE);
        mTvCustomTaskApply.setVisibility(View.GONE);
        mTvCustomTaskApplyCancel.setVisibility(View.GONE);
        mTvCustomTaskReApply.setVisibility(View.GONE);
        if (mDailyTask.isCustomized() && !isForAudit) {
            if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
                mTvCustomTaskDelete.setVisibility(View.VISIBLE);
            } else {
                if (mDailyTask.getApproveState() == ApproveState.WAIT_APPLY) {
                    mTvCustomTaskApply.setVisibility(View.VISIBLE);
                } else if (mDailyTask.getApproveState() == ApproveState.WAIT_APPROVE) {
                    mTvCustomTaskApplyCancel.setVisibility(View.VISIBLE);
                } else if (mDailyTask.getApproveState() == ApproveState.FAIL) {
                    mTvCustomTaskReApply.setVisibility(View.VISIBLE);
                }
            }
        }
        // 把该任务的通知消息清除
        if (messagePresenter == null)
            messagePresenter = new MessagePresenter();
        // Clears every notification message for this task each time the header is redrawn.
        messagePresenter.deleteAllMessage(dailyTask);
    }

    /**
     * 该任务被反馈过, 展示反馈 列表信息
     *
     * @param feedbackListModel
     */
    public void showFeedbackHistoryListDialog(FeedbackListModel feedbackListModel) {
        // Built with this activity as the context and as the second builder argument, plus the
        // current task.
        FeedbackHistoryListDialog.Builder builder = new FeedbackHistoryListDialog.Builder(this, this, feedbackListModel, mDailyTask);
        FeedbackHistoryListDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    @Override
    public void loading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    private void showLoading() {
        // Created lazily; touching outside does not cancel, but a back-key cancel asks the
        // presenter to cancel its request.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(TransactionAuditDetailActivity.this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mFeedbackDetailChangePresenter != null) {
                        mFeedbackDetailChangePresenter.cancel();
                    }
                }
            });
            mLoadingDialog.setMessage(getResources().getString(R.string.transaction_refresh_loading));
        }

        mLoadingDialog.show();
    }

    private void hideLoading() {
        if (mLoadingDialog != null) {
            // Nulled so the next showLoading builds a new dialog.
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void toast(int id) {
        ToastUtils.display(this, id);
    }

    @Override
    public void toast(String string) {
        ToastUtils.display(this, string);
    }

    @Override
    public void pressSuccess() {
        // Same appearance as the within-one-hour branch in updateView.
        mTvPress.setText(getString(R.string.transaction_have_hasten));
        mTvPress.setTextColor(Skin.getSkin(this).getSkinResources().getColor(R.color.navigation_title_rt_pressed_color));
        mTvPress.setClickable(false);
    }

    @Override
    public void onQueryLocalSuccess(DailyTask dailyTask, int messageType) {

    }

    @Override
    public void onQueryLocalFail() {

    }

    @Override
    public void onQuerySuccess(DailyTask dailyTask, int type) {
        // Stores the fetched task before drawing so updateView, the click handlers and the
        // receiver all see it.
        mDailyTask = dailyTask;
        updateView(mDailyTask);
        for (Fragment fragment : mFragments) {
            if (fragment instanceof TransactionAuditFeedbackFragment) {
                ((TransactionAuditFeedbackFragment) fragment).updateDailyTask(mDailyTask, type);
            }
            if (fragment instanceof TransactionExecutionLogFragment) {
                if (mDailyTask == null) {
                    ((TransactionExecutionLogFragment) fragment).updateTaskLog(null, null, null);
                } else {
                    ((TransactionExecutionLogFragment) fragment).updateTaskLog(mDailyTask, mDailyTask.getTaskLog(), mDailyTask.getExecutorName());
                }
            }
        }
    }

    @Override
    public void onQueryFail() {
        // Without a task there is nothing to show, so the screen closes.
        finish();
    }

    @Override
    public void deleteCustomTask() {
        ToastUtils.display(this, R.string.transaction_workload_apply_delete_successful);
        // Tells other screens the stored data changed before this screen closes.
        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
        finish();
    }

    @Override
    public void workloadApplySuccess() {
        ToastUtils.display(this, R.string.transaction_workload_apply_successful);
        // Updates the local state without refetching; with WAIT_APPROVE, updateView swaps the
        // apply button for the cancel button.
        mDailyTask.setApproveState(ApproveState.WAIT_APPROVE);
        updateView(mDailyTask);
        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
    }

    @Override
    public void workloadCancelSuccess() {
        ToastUtils.display(this, R.string.transaction_workload_apply_cancel_successful);
        // Back to WAIT_APPLY, so updateView shows the apply button again.
        mDailyTask.setApproveState(ApproveState.WAIT_APPLY);
        updateView(mDailyTask);
        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
    }

    /**
     * 切换到 执行记录 tab
     */
    public void goToLogTab() {
        if (mViewPager != null) {
            // Jumps without animation; called from initData when TO_LOG_PAGE is 1.
            mViewPager.setCurrentItem(1, false);
        }
    }

    private long mExitTime; // 上次点击标题栏的时间
    private EventReceiver<MessageModel> mTaskChangedReceiver = new EventReceiver<MessageModel>() {
        @Override
        public void onEvent(String id, final MessageModel messageModel) {
            // Events for other tasks, or without a model, are ignored.
            if (messageModel == null || !messageModel.getTaskInstanceId().equals(mDailyTask.getId())) {
                return;
            }

            switch (id) {
                case "event_task_info_changed":
                    // Asks before reloading; on confirm it deletes that message and re-queries the
                    // task with type −1, and the result comes back through onQuerySuccess.
                    MaterialDialog dialog = new MaterialDialog.Builder(TransactionAuditDetailActivity.this)
                            .content(R.string.transaction_feedback_confim_to_reload)
                            .positiveText(R.string.transaction_refresh)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    if (messagePresenter == null)
                                        messagePresenter = new MessagePresenter();
                                    messagePresenter.deleteMessage(messageModel, false, TransactionAuditDetailActivity.this, null);
                                    if (messageModel != null) {
                                        mFeedbackDetailChangePresenter.query(messageModel.getTaskInstanceId(), -1);
                                    }
                                }
                            }).build();
                    dialog.show();
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Key for the message-model extra read in initData when no task is passed.
     */
    public static final String EXTRA_DAILY_TASK_MESSAGE = "EXTRA_DAILY_TASK_MESSAGE";
}
