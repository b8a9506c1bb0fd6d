/*
 * Shows the detail screen of one daily task: a header with description, time, place, workload,
 * priority and SOP preview, action buttons, and a two-page pager holding a feedback fragment and
 * an execution-log fragment. The task comes either as a parcel in the launch intent or, when
 * launched from a message, through the presenter, which queries the local store first and then the
 * remote one. The presenter reports back through the IView callbacks, and each of them funnels
 * into updateView and the fragments. EventBus events, onResume reloads from DailyTaskDao and the
 * presenter's results all replace mDailyTask and re-render it. The keyboard listener and the
 * app-bar offset listener share mCurrentState so the header can be restored once the keyboard
 * closes.
 */
package com.nd.sdp.transaction.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.enumConst.ApproveState;
import com.nd.sdp.transaction.ui.fragment.TransactionExecutionLogFragment;
import com.nd.sdp.transaction.ui.fragment.TransactionFeedbackFragment;
import com.nd.sdp.transaction.ui.presenter.IFeedbackDetailChangePresenter;
import com.nd.sdp.transaction.ui.presenter.MessagePresenter;
import com.nd.sdp.transaction.ui.presenter.impl.FeedbackDetailChangePresenterImpl;
import com.nd.sdp.transaction.ui.widget.ExpandableTextView;
import com.nd.sdp.transaction.ui.widget.TaskDetailTitleView;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.ui.widget.dialog.FeedbackHistoryListDialog;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.KeyboardChangeListener;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 任务详情
 */
public class TransactionDetailActivity extends BaseActivity implements View.OnClickListener, IFeedbackDetailChangePresenter.IView {

    public static final String EXTRA_DAILY_TASK = "EXTRA_DAILY_TASK";
    public static final String EXTRA_DAILY_TASK_MESSAGE = "EXTRA_DAILY_TASK_MESSAGE";
    public static final String EXTRA_IS_FOR_ADMIN = "extra_is_for_admin";
    public static final String EXTRA_IS_FOR_AUDIT = "extra_is_for_audit";
    public static final String TO_LOG_PAGE ="TO_LOG_PAGE";
    /**
     * Minimum gap in milliseconds between two reminders sent by an admin; updateView enables the
     * reminder button only after it has passed.
     */
    private static final long HASTEN_TASK_TIME = 3600 * 1000;// 1小时

    /**
     * Static flag set true in onResume and false in onStop, so it can be read without holding a
     * reference to the activity.
     */
    public static boolean isDetailForeground = false;
    /**
     * Assigned in onCreate and never cleared here, so it points at the most recently created
     * detail screen.
     */
    public static TransactionDetailActivity instance;
    private TaskDetailTitleView mTakTitleView;
    private ExpandableTextView etvTaskDetail;
    private TextView tvTaskLocation;
    private TextView tvTaskTime;
    private TextView tvTaskState;
    private TextView tvTaskAmount;
    private TextView mTvOverdue;//超时提醒
    private TextView mTvTaskeIntroduction;
    private TextView mTvPress;
    private TextView mTvReArrange;
    private DailyTask mDailyTask;
    private MessageModel mMessageModel;
    private IFeedbackDetailChangePresenter mFeedbackDetailChangePresenter;
    private long mExitTime;
    private ProgressDialog mLoadingDialog;
    private FragmentStatePagerAdapter mSectionsPagerAdapter;
    private AppBarLayout mAppBarLayout;
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    private ViewPager mViewPager;
    private boolean isInputShow;
    private KeyboardChangeListener mKeyboardChangeListener;
    private List<Fragment> mFragments = new ArrayList<>();
    private ImageView mIvRemindSetting;
    private View mException;
    private View mSopView;
    private TextView mSopTv;
    private TextView mSopStepNameTv;
    private View mSopDividerView;
    private View mTransferOrderView;
    /**
     * Read from the launch intent; false when the extra is absent.
     */
    private boolean isForAdmin; //标记是否是督导员界面进入的
    private boolean isForAudit; //标记是否是审核员界面进入的
    private ImageView mTvCustomTaskDelete;
    private TextView mTvCustomTaskApply;
    private TextView mTvCustomTaskApplyCancel;
    private TextView mTvCustomTaskReApply;
    private Subscription subscription;

    /**
     * Last known app-bar position, recorded by the offset listener and used to restore the header
     * when the soft keyboard hides.
     */
    enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    /**
     * Listens on the shared EventBus from initData until onDestroy. A task-info change for the
     * task on screen offers a reload, and a revoke success replaces the task and re-renders it.
     */
    private EventReceiver mTaskChangedReceiver = new EventReceiver<Object>() {

        @Override
        public void onEvent(String s, final Object o) {
            switch (s) {
                case "event_task_info_changed": {
                    final MessageModel messageModel = (MessageModel) o;
                    // Only messages whose task instance id equals the displayed task's id trigger
                    // the reload dialog; events for other tasks are ignored.
                    if (messageModel != null && mDailyTask != null && messageModel.getTaskInstanceId().equals(mDailyTask.getId())) {
                        MaterialDialog dialog = new MaterialDialog.Builder(TransactionDetailActivity.this)
                                .content(R.string.transaction_feedback_confim_to_reload)
                                .positiveText(R.string.transaction_refresh)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        if (messagePresenter == null) {
                                            messagePresenter = new MessagePresenter();
                                        }
                                        // The message is deleted before the lists are told to
                                        // refresh, and then the task is queried again with message
                                        // type -1.
                                        messagePresenter.deleteMessage(messageModel, false, TransactionDetailActivity.this, null);
                                        if (messageModel != null) {
                                            EventBus.postEvent("event_msg_refresh");
                                            EventBus.postEvent("event_refresh_list");
                                            mFeedbackDetailChangePresenter.query(messageModel.getTaskInstanceId(), -1);
                                        }
                                    }
                                }).build();
                        dialog.show();
                    }
                    break;
                }
                case "event_revoke_success": {
                    if (o instanceof DailyTask) {
                        mDailyTask = (DailyTask) o;
                        updateView(mDailyTask);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private MessagePresenter messagePresenter;

    /**
     * Launches with a full task parcel, so initData renders it directly without a query.
     */
    public static void start(Context context, DailyTask dailyTask) {
        Intent it = new Intent(context, TransactionDetailActivity.class);
        it.putExtra(EXTRA_DAILY_TASK, dailyTask);
        context.startActivity(it);
    }

    /**
     * @param messageModel 此对象作为参数，则认为是消息页面跳转过来的
     */
    public static void start(Context context, MessageModel messageModel) {
        Intent it = new Intent(context, TransactionDetailActivity.class);
        it.putExtra(EXTRA_DAILY_TASK_MESSAGE, messageModel);
        // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as a service or the application.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    /**
     * Same as the message launch, but initData reads the TO_LOG_PAGE value 1 and opens the
     * execution-log page first.
     */
    public static void startToLogFragment(Context context, MessageModel messageModel){
        Intent it = new Intent(context, TransactionDetailActivity.class);
        it.putExtra(EXTRA_DAILY_TASK_MESSAGE, messageModel);
        it.putExtra(TO_LOG_PAGE, 1);
        context.startActivity(it);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_transaction_detail);
        instance = this;
        // initView must run before the adapter is built, because it fills mFragments, which the
        // adapter reads for its items and count.
        initView();
        // Create the adapter that will return a fragment for each of the two
        // sections of the activity.
        mSectionsPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances created in initView, so the pager shows the same fragment
                // objects the activity later updates directly.
                return mFragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild every page whenever the adapter is
                // notified of a change.
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title = "";
                switch (position) {
                    case 0:
                        //任务反馈
                        title = getString(R.string.transaction_execution_feedback);
                        break;
                    case 1:
                        //执行日志
                        title = getString(R.string.transaction_execution_log);
                        break;
                }
                return title;
            }
        };

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        addKeyboardListener();
        setupTab();

        // initData comes last because goToLogTab needs the pager and adapter already in place, and
        // the presenter callbacks touch views bound in initView.
        initData();
    }

    /**
     * Links the two tab headers to the pager: a click selects a page, and page scrolling slides
     * the indicator under the headers.
     */
    private void setupTab() {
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
                if (positionOffsetPixels != 0) {
                    // The indicator moves with the scroll but is pulled back by one tab width plus
                    // both paddings. For example, 540 px scrolled at offset 0.5 with a 100 px tab
                    // and 10 px padding gives 540 - 120 × 0.5 = 480. Negative results are clamped
                    // to 0.
                    float x = positionOffsetPixels - (tabLogWidth + padding + padding) * positionOffset;
                    if (x < 0) {
                        x = 0;
                    }
                    tabIndicator.setTranslationX(x);
                }
            }

            @Override
            public void onPageSelected(int position) {
                EventAspect.triggerEvent("TFC_task_detail", "任务反馈与执行记录切换");
                tabLeft.setSelected(position == 0);
                tabRight.setSelected(position != 0);
                // Forces a final indicator position. On page 0 this gives 1 - (tab + 2 × padding),
                // which clamps to 0; on page 1 it gives screen width minus tab width and both
                // paddings.
                onPageScrolled(position, 1, position == 0 ? 1 : mScreenWidth);//多加一个像素，确保正确切换fragment
                stopAudioPlay(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tab_left) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(0);
            }

        } else if (i == R.id.tab_right) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(1);
            }

        } else if (i == R.id.tv_sop) {
            EventAspect.triggerEvent("TFC_task_detail", "查看全部SOP");
            // 查看全部
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            // With no task loaded, an empty transaction id is passed.
            subscription = CommonUtil.goPageToSopActivity(this, mDailyTask != null ? mDailyTask.getTransactionId() : "");

        } else if (i == R.id.iv_remind_setting) {
            EventAspect.triggerEvent("TFC_task_detail", "设置提醒");
            TaskRemindActivity.start(this, mDailyTask);

        } else if (i == R.id.rl_title) {
            // Two taps on the title within 2000 ms expand the app bar. A tap at 1000 ms followed
            // by one at 2500 ms expands it; a tap at 4000 ms only records a new start time.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                mExitTime = System.currentTimeMillis();
            } else {
                mAppBarLayout.setExpanded(true);
            }

        } else if (i == R.id.tv_press) {
            EventAspect.triggerEvent("TFC_task_detail", "催办");
            mFeedbackDetailChangePresenter.reminder(mDailyTask);

        } else if (i == R.id.tv_re_arrange) {
            EventAspect.triggerEvent("TFC_task_detail", "重发");
            TaskReArrangeActivity.start(this, mDailyTask);

        } else if (i == R.id.tv_custom_task_workload_delete) {
            //删除任务（自定义）
            EventAspect.triggerEvent("TFC_task_detail", "删除");
            mFeedbackDetailChangePresenter.deleteCustomTask(mDailyTask.getId());

        } else if (i == R.id.tv_custom_task_workload_apply || i == R.id.tv_custom_task_workload_re_apply) {
            //申请工作量，重新申请工作量
            mFeedbackDetailChangePresenter.postWorkloadApply(mDailyTask.getId());

        } else if (i == R.id.tv_custom_task_workload_apply_cancel) {
            //取消申请
            mFeedbackDetailChangePresenter.cancelWorkloadApply(mDailyTask.getId());

        } else if (i == R.id.iv_exception) {
            //  异常申请
            ExceptionActivity.start(this, mDailyTask);

        } else if (i == R.id.iv_transfer_order) {
            //  转派
            TransformMemberActivity.start(this, mDailyTask.getGroupId(), mDailyTask.getId(), mDailyTask.getTaskName());

        }

    }

    /**
     * Binds the views, reads the four launch extras, and creates the feedback and execution-log
     * fragments in that order, which fixes their pager indices at 0 and 1.
     */
    private void initView() {
        initToolbar();
        mTakTitleView = (TaskDetailTitleView) findViewById(R.id.title_view);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        etvTaskDetail = (ExpandableTextView) findViewById(R.id.etv_task_detail);
        tvTaskTime = (TextView) findViewById(R.id.tv_task_time);
        tvTaskLocation = (TextView) findViewById(R.id.tv_task_location);
        tvTaskState = (TextView) findViewById(R.id.tv_task_state);
        tvTaskAmount = (TextView) findViewById(R.id.tv_task_amount);
        mSopStepNameTv = (TextView) findViewById(R.id.tv_sop_step_name);
        mTvOverdue = (TextView) findViewById(R.id.tv_overdue);
        mSopTv = (TextView) findViewById(R.id.tv_sop);

        mTvPress = (TextView) findViewById(R.id.tv_press);
        mTvPress.setOnClickListener(this);
        mTvReArrange = (TextView) findViewById(R.id.tv_re_arrange);
        mTvReArrange.setOnClickListener(this);

        mSopView = findViewById(R.id.rl_sop);
        mSopDividerView = findViewById(R.id.v_divider);
        mTvTaskeIntroduction = (TextView) findViewById(R.id.tv_task_introduction);
        mTvTaskeIntroduction.setMovementMethod(ScrollingMovementMethod.getInstance());

        findViewById(R.id.rl_title).setOnClickListener(this);
        mSopTv.setOnClickListener(this);

        mIvRemindSetting = (ImageView) findViewById(R.id.iv_remind_setting);
        mIvRemindSetting.setOnClickListener(this);

        mException = findViewById(R.id.iv_exception);
        mException.setOnClickListener(this);

        mTransferOrderView = findViewById(R.id.iv_transfer_order);
        mTransferOrderView.setOnClickListener(this);

        Intent intent = getIntent();
        mDailyTask = intent.getParcelableExtra(EXTRA_DAILY_TASK);

        mMessageModel = intent.getParcelableExtra(EXTRA_DAILY_TASK_MESSAGE);

        isForAdmin = intent.getBooleanExtra(EXTRA_IS_FOR_ADMIN, false);

        isForAudit = intent.getBooleanExtra(EXTRA_IS_FOR_AUDIT, false);

        //任务反馈
        TransactionFeedbackFragment  feedbackFragment = new TransactionFeedbackFragment();
        mFragments.add(feedbackFragment);

        //执行日志
        TransactionExecutionLogFragment  executionLogFragment = new TransactionExecutionLogFragment();
        mFragments.add(executionLogFragment);

        mTvCustomTaskDelete = (ImageView) findViewById(R.id.tv_custom_task_workload_delete);
        mTvCustomTaskApply = (TextView) findViewById(R.id.tv_custom_task_workload_apply);
        mTvCustomTaskApplyCancel = (TextView) findViewById(R.id.tv_custom_task_workload_apply_cancel);
        mTvCustomTaskReApply = (TextView) findViewById(R.id.tv_custom_task_workload_re_apply);

        mTvCustomTaskDelete.setOnClickListener(this);
        mTvCustomTaskApply.setOnClickListener(this);
        mTvCustomTaskApplyCancel.setOnClickListener(this);
        mTvCustomTaskReApply.setOnClickListener(this);
    }

    /**
     * Chooses the loading path. With only a message, the presenter queries the local store and the
     * result comes back through onQueryLocalSuccess or onQueryLocalFail. With a task parcel, the
     * screen renders at once and may offer the overdue dialog. If neither is present, nothing is
     * loaded.
     */
    private void initData() {
        if (getIntent() != null && getIntent().hasExtra(TO_LOG_PAGE) && getIntent().getIntExtra(TO_LOG_PAGE,0) == 1){
            goToLogTab();
        }
        // The presenter is created after the tab switch and before any query, because both query
        // paths and later clicks use it.
        mFeedbackDetailChangePresenter = new FeedbackDetailChangePresenterImpl(this);
        if (mDailyTask == null && mMessageModel != null) { //消息快捷入口进入，再查询本地数据库
            mFeedbackDetailChangePresenter.queryLocal(mMessageModel.getTaskInstanceId(), mMessageModel.getType());
        } else if (mDailyTask != null) {//任务列表进入
            updateView(mDailyTask);
            showOverDoDialog(mDailyTask);
        }
        EventBus.registerReceiver(mTaskChangedReceiver);
    }

    /**
     * Public so other code holding this activity can open the feedback history list; the dialog
     * closes on an outside touch.
     */
    public void showFeedbackHistoryListDialog(FeedbackListModel model){
        FeedbackHistoryListDialog.Builder builder = new FeedbackHistoryListDialog.Builder(this,this,model,mDailyTask);
        FeedbackHistoryListDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Appears only for a task that is already overdue, still waiting to be done, and not flagged
     * for a checker. Confirm keeps this screen open; cancel closes it and opens the overdue detail
     * screen instead.
     */
    private void showOverDoDialog(DailyTask dailyTask) {
        if (dailyTask.getIsOverdue() == DailyTask.IS_OVERDUE_YET && dailyTask.getState() == DailyTask.STATE_WAIT_DO && !dailyTask.isForChecker()) {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .positiveText(R.string.transaction_confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .negativeText(R.string.transaction_cancel)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finish();
                            OverdueDetailActivity.start(TransactionDetailActivity.this, mDailyTask);
                        }
                    })
                    .content(R.string.transaction_continue_complete_the_task)
                    .build();
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets the result first, because the pager's fragments do not receive it on
        // their own from this activity.
        for (Fragment f : mFragments) {
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ExceptionActivity.EXCEPTION_ACTIVITY_REQUEST_CODE: //转派
                    finish();
                    break;
            }
        }
    }

    /**
     * The feedback fragment gets the first chance to consume Back; the activity closes only when
     * that fragment returns false or is not found.
     */
    @Override
    public void onBackPressed() {
        boolean supportBack = false;
        if (mFragments != null) {
            for (Fragment fragment : mFragments) {
                if (fragment instanceof TransactionFeedbackFragment) {
                    supportBack = ((TransactionFeedbackFragment) fragment).onBackPressed();
                    break;
                }
            }
        }
        if (!supportBack) {
            super.onBackPressed();
        }
    }

    /**
     * Both branches use the shared AudioRecordPlayer. A page switch passes false, which calls
     * stopAndRelease, and onDestroy passes true, which calls stop.
     */
    private void stopAudioPlay(boolean release) {
        if (release) {
            AudioRecordPlayer.INSTANCE.stop();
        } else {
            AudioRecordPlayer.INSTANCE.stopAndRelease();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDetailForeground = true;
        // Each return to the foreground reloads the task from the local DAO by id, so changes made
        // on child screens such as reminder or reassign appear here. If the row is missing, the
        // in-memory task is kept.
        if (mDailyTask != null && !TextUtils.isEmpty(mDailyTask.getId())) {
            DailyTask task = DailyTaskDao.getInstance().queryForId(mDailyTask.getId());
            if (task != null) {
                mDailyTask = task;
                updateView(mDailyTask);
            }
        }
    }

    @Override
    protected void onStop() {
        isDetailForeground = false;
        super.onStop();
    }

    /**
     * Releases everything the activity attached: the bus receiver, presenter, keyboard listener,
     * app-bar listener, SOP subscription, audio player and message presenter.
     */
    @Override
    protected void onDestroy() {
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
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        stopAudioPlay(true);
        if (messagePresenter != null) {
            messagePresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Records where the app bar sits while no keyboard is up, and restores that position when the
     * keyboard hides. Offsets reported while input is showing are ignored, so the keyboard's own
     * resizing does not overwrite the saved state.
     */
    private void addKeyboardListener() {
        mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (isInputShow) {
                    return;
                }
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
        };
        mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {

            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // On hide, a bar that was collapsed stays collapsed; both IDLE and EXPANDED
                // re-expand it with animation.
                if (!isShow) {
                    switch (mCurrentState) {
                        case COLLAPSED:
                            mAppBarLayout.setExpanded(false, true);
                            break;
                        case IDLE:
                        case EXPANDED:
                            mAppBarLayout.setExpanded(true, true);
                            break;
                    }
                }
                isInputShow = isShow;
            }
        });
    }

    /**
     * Renders every header field and every action button's visibility from the given task, then
     * deletes all messages for it through MessagePresenter. It runs on each reload, event and
     * state change, so each button is first hidden and then re-shown only when its conditions
     * hold.
     */
    private void updateView(DailyTask dailyTask) {
        mTakTitleView.bindData(dailyTask);
        //任务详情
        if (TextUtils.isEmpty(dailyTask.getTransactionDesc())) {
            etvTaskDetail.setText(getString(R.string.transaction_introduction_hint));
        } else {
            etvTaskDetail.setText(dailyTask.getTransactionDesc());
        }
        // The expandable view still gets its text but is hidden; the scrolling introduction text
        // below is what the user sees.
        etvTaskDetail.setVisibility(View.GONE);
        if (dailyTask != null) {
            if (!TextUtils.isEmpty(dailyTask.getTransactionDesc())) {
                mTvTaskeIntroduction.setText(dailyTask.getTransactionDesc());
            } else {
                mTvTaskeIntroduction.setText(R.string.transaction_introduction_hint);
            }
            CommonUtil.setStateTv(mTvOverdue, dailyTask);
        } else {
            mTvTaskeIntroduction.setText(R.string.transaction_introduction_hint);
        }
        mTvTaskeIntroduction.setEnabled(false);
        mSopView.setVisibility(TextUtils.isEmpty(dailyTask.getTransactionId()) ? View.GONE : View.VISIBLE);
        //显示第一步sop
        if (dailyTask.getSopStepOne() != null && !TextUtils.isEmpty(dailyTask.getSopStepOne().getStepName())) {
            mSopDividerView.setVisibility(View.VISIBLE);
            mSopStepNameTv.setVisibility(View.VISIBLE);
            mSopTv.setVisibility(View.VISIBLE);
            mSopStepNameTv.setText(dailyTask.getSopStepOne().getStepName());
        } else {
            mSopDividerView.setVisibility(View.GONE);
            mSopTv.setVisibility(View.GONE);
            mSopStepNameTv.setVisibility(View.GONE);
        }

        //时间
        tvTaskTime.setText(TimeUtil.getFormatTime(dailyTask.getStartTime(), dailyTask.getEndTime()));
        //地点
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
        //工作量
        tvTaskAmount.setText(String.valueOf(dailyTask.getWorkload()));
        //优先级
        tvTaskState.setText(getString(R.string.transaction_label_priority,
                TextUtils.isEmpty(dailyTask.getPriorityLevelName()) ? getString(R.string.transaction_default_position)
                        : dailyTask.getPriorityLevelName()));
        adjustToolbarHeight();

        mTvReArrange.setVisibility(View.GONE);
        mTvPress.setVisibility(View.GONE);
        mIvRemindSetting.setVisibility(View.GONE);
        // Admins see the reminder button only for tasks waiting to be done. It is active only when
        // more than an hour has passed since the last reminder: a reminder sent 30 minutes ago
        // leaves it disabled and showing the already-reminded text.
        if (isForAdmin && mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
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
            //督导员点击"督办"提醒，不能转派/异常申报/任务提醒
        } else if (!isForAdmin && dailyTask.getState() == DailyTask.STATE_WAIT_DO && !mDailyTask.isCustomized() && System.currentTimeMillis() < dailyTask.getStartTime()) {
            mIvRemindSetting.setVisibility(View.VISIBLE);
        }

        // Reassign and exception buttons appear only for a non-admin viewing a non-customized,
        // waiting task with no exception and a normal overdue state; any other combination hides
        // both.
        if (isForAdmin || dailyTask.getState() != DailyTask.STATE_WAIT_DO || dailyTask.getIsException() != 0 || dailyTask.getIsOverdue() != DailyTask.IS_OVERDUE_NORMAL || mDailyTask.isCustomized()) {
            mTransferOrderView.setVisibility(View.GONE);
            mException.setVisibility(View.GONE);
        } else {
            mException.setVisibility(View.VISIBLE);
            mTransferOrderView.setVisibility(View.VISIBLE);
        }

        //自定义：审核员在任务审核看不到
        mTvCustomTaskDelete.setVisibility(View.GONE);
        mTvCustomTaskApply.setVisibility(View.GONE);
        mTvCustomTaskApplyCancel.setVisibility(View.GONE);
        mTvCustomTaskReApply.setVisibility(View.GONE);
        // At most one of the four customized-task buttons is shown. A waiting task offers delete;
        // otherwise the approval state picks apply, cancel or re-apply, and any other approval
        // state shows none.
        if (mDailyTask.isCustomized() && !isForAudit) {
            if (mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
                //删除
                mTvCustomTaskDelete.setVisibility(View.VISIBLE);
            } else if (mDailyTask.getApproveState() == ApproveState.WAIT_APPLY) {
                //申请工作量
                mTvCustomTaskApply.setVisibility(View.VISIBLE);
            } else if (mDailyTask.getApproveState() == ApproveState.WAIT_APPROVE) {
                //取消申请
                mTvCustomTaskApplyCancel.setVisibility(View.VISIBLE);
            } else if (mDailyTask.getApproveState() == ApproveState.FAIL) {
                //重新申请
                mTvCustomTaskReApply.setVisibility(View.VISIBLE);
            }
        }

        if (messagePresenter == null) {
            messagePresenter = new MessagePresenter();
        }
        messagePresenter.deleteAllMessage(dailyTask);
    }

    @Override
    public void loading(boolean load) {
        if (load) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * The dialog is built lazily and cannot be dismissed by an outside touch. Cancelling it, for
     * example with Back, asks the presenter to cancel its pending request.
     */
    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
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
            // Nulling the field means the next showLoading builds a fresh dialog with its
            // listener.
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void toast(int stringId) {
        ToastUtils.display(this, stringId);
    }

    @Override
    public void toast(String msg) {
        ToastUtils.display(this, msg);
    }

    /**
     * Puts the reminder button into the same disabled, already-reminded look that updateView uses
     * within the one-hour window.
     */
    @Override
    public void pressSuccess() {
        mTvPress.setText(getString(R.string.transaction_have_hasten));
        mTvPress.setTextColor(Skin.getSkin(this).getSkinResources().getColor(R.color.navigation_title_rt_pressed_color));
        mTvPress.setClickable(false);
    }

    @Override
    public void onQueryLocalSuccess(DailyTask task, int messageType) {
        onQuerySuccess(task, messageType);
    }

    @Override
    public void onQueryLocalFail() {
        // queryLocal is issued only when mMessageModel is set, so this remote fallback reuses the
        // message's task instance id and type.
        mFeedbackDetailChangePresenter.query(mMessageModel.getTaskInstanceId(), mMessageModel.getType());
    }

    /**
     * Shared end point of the local and remote queries. It stores and renders the task, may show a
     * dialog, and then pushes the task to both fragments.
     */
    @Override
    public void onQuerySuccess(DailyTask dailyTask, int messageType) {
        mDailyTask = dailyTask;
        updateView(mDailyTask);
        if (mDailyTask.getIsOverdue() != DailyTask.IS_OVERDUE_NORMAL && mDailyTask.getState() != DailyTask.STATE_FINISH) {//超时未完成
            // For message types 8 and 14 the task is flagged for a checker, which makes
            // showOverDoDialog skip its dialog for this task.
            if (messageType == 8 || messageType == 14) {
                mDailyTask.setForChecker(true);
            }
            showOverDoDialog(mDailyTask);
        } else if (mDailyTask.getState() != DailyTask.STATE_FINISH && mDailyTask.getWorkShift() && !mDailyTask.isForChecker() && mDailyTask != null && !TextUtils.isEmpty(mDailyTask.getExecutorId()) && !mDailyTask.getExecutorId().equals("" + CommonUtil.getCurrentUserId())) {
            String username = getString(R.string.transaction_work_shift_fail_username, mDailyTask.getExecutorName());
            String userId = getString(R.string.transaction_work_shift_fail_id, "" + mDailyTask.getExecutorId());
            showTransformTaskDialog(username + userId);
        }

        for (Fragment f : mFragments) {
            if (f instanceof TransactionFeedbackFragment) {
                ((TransactionFeedbackFragment) f).updateDailyTask(mDailyTask, messageType);
            } else if (f instanceof TransactionExecutionLogFragment) {
                if (mDailyTask == null) {
                    ((TransactionExecutionLogFragment) f).updateTaskLog(null, null, null);
                } else {
                    ((TransactionExecutionLogFragment) f).updateTaskLog(mDailyTask, mDailyTask.getTaskLog(), mDailyTask.getExecutorName());
                }
            }

        }

    }

    /**
     * The dialog has only a confirm button, and confirming both posts refresh events and finishes
     * the activity.
     */
    private void showTransformTaskDialog(String content) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .positiveText(R.string.transaction_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        EventBus.postEvent("event_refresh_list");
                        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                        finish();
                    }
                }).content(content).build();
        dialog.show();
    }

    /**
     * Without a task there is nothing to show, so the screen closes.
     */
    @Override
    public void onQueryFail() {
        finish();
    }

    @Override
    public void deleteCustomTask() {
        toast(R.string.transaction_workload_apply_delete_successful);
        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
        finish();
    }

    @Override
    public void workloadApplySuccess() {
        toast(R.string.transaction_workload_apply_successful);
        // The local approval state is updated before re-rendering, so a task that is no longer
        // waiting now shows the cancel-application button.
        mDailyTask.setApproveState(ApproveState.WAIT_APPROVE);
        updateView(mDailyTask);
        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
    }

    @Override
    public void workloadCancelSuccess() {
        toast(R.string.transaction_workload_apply_cancel_successful);
        // Returning to WAIT_APPLY makes updateView show the apply button again for a task that is
        // no longer waiting.
        mDailyTask.setApproveState(ApproveState.WAIT_APPLY);
        updateView(mDailyTask);
        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
    }

    /**
     * Switches to index 1, the execution-log fragment added second in initView, without a scroll
     * animation.
     */
    public void goToLogTab(){
        if (mViewPager != null) {
            mViewPager.setCurrentItem(1,false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 返回按钮
            case android.R.id.home: {
                // The toolbar's home arrow is routed through onBackPressed, so the feedback
                // fragment can consume it as it does the Back key.
                onBackPressed();
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
