/*
 * Shows one daily task's details and lets the user write an overdue feedback for it, or view the
 * one already recorded. onCreate reads the DailyTask from the intent, builds the views in init,
 * wires the app bar and keyboard listeners, then creates the presenter and asks it to delete the
 * task's messages. The feedback area is editable or read-only depending on the newest type 7 task
 * log, the checker flag and the task state. Submitting passes the rich view's content to the
 * presenter, which reports back through loading, toast and submitSuccess. Quick-reply labels
 * combine three default strings with labels stored in LabelDao under "label_overdue".
 */
package com.nd.sdp.transaction.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.Attachment;
import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.bean.Label;
import com.nd.sdp.transaction.sdk.bean.TaskLog;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.sdp.transaction.sdk.db.dao.LabelDao;
import com.nd.sdp.transaction.ui.presenter.IOverdueDetailPresenter;
import com.nd.sdp.transaction.ui.presenter.IRichTextFeedbackPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.OverdueDetailPresenterImpl;
import com.nd.sdp.transaction.ui.widget.AutoLabel;
import com.nd.sdp.transaction.ui.widget.ExpandableTextView;
import com.nd.sdp.transaction.ui.widget.RichTextFeedbackView;
import com.nd.sdp.transaction.ui.widget.TaskDetailTitleView;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.InputMethodUtils;
import com.nd.sdp.transaction.utils.KeyboardChangeListener;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * <p>
 * 逾期详情界面
 */

public class OverdueDetailActivity extends BaseActivity implements View.OnClickListener, IRichTextFeedbackPresenter.IView {
    private static final String TAG = OverdueDetailActivity.class.getName();
    /**
     * Intent extra key: start stores the task under it and onCreate reads it back with
     * getParcelableExtra.
     */
    private static final String EXTRA_DAILY_TASK = "EXTRA_DAILY_TASK";
    public static final String EVENT_OVERDUE_FEEDBACK = "EVENT_OVERDUE_FEEDBACK";
    private static final String LIMIT_TEMPLATE = "%d/100";
    private IOverdueDetailPresenter mPresenter;
    private ProgressDialog mLoadingDialog;
    private DailyTask mDailyTask;
    /**
     * Time of the last accepted title tap, used to detect a second tap within 2000 ms.
     */
    private long mExitTime;
    private RichTextFeedbackView mRichView;
    private Button mBtnSubmit;
    private TextView mTvTaskeIntroduction;
    private AppBarLayout mAppBarLayout;
    /**
     * App bar position last recorded while the keyboard was hidden, used to restore the bar once
     * the keyboard closes.
     */
    private State mCurrentState = State.IDLE;
    private KeyboardChangeListener mKeyboardChangeListener;
    /**
     * Last keyboard visibility reported by mKeyboardChangeListener; while true, app bar offset
     * changes are not recorded.
     */
    private boolean isInputShow;
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    private AutoLabel mAutoLabel;
    private TextView mTvFinish;
    /**
     * Pending SOP page request; it is unsubscribed before a new request replaces it and again in
     * onDestroy.
     */
    private Subscription subscription;

    /**
     * Coarse app bar positions: fully open, fully scrolled away, or anywhere in between.
     */
    enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Launches only when CommonUtil.isForeground returns false for the name
     * "OverdueDetailActivity", so a repeated call does not stack a second copy while one is
     * reported in the foreground.
     */
    public static void start(Context ctx, DailyTask dailyTask) {
        Log.e(TAG, "OverdueDetailActivity start");
        if (!CommonUtil.isForeground(ctx, "OverdueDetailActivity")) {
            Intent starter = new Intent(ctx, OverdueDetailActivity.class);
            starter.putExtra(EXTRA_DAILY_TASK, dailyTask);
            ctx.startActivity(starter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_overdue_detail);
        // mDailyTask may be null here; init then builds nothing, leaving mAppBarLayout null so
        // addKeyboardListener returns early.
        mDailyTask = getIntent() != null ? getIntent().getParcelableExtra(EXTRA_DAILY_TASK) : null;
        findViewById(R.id.rl_title).setOnClickListener(this);
        init();
        addKeyboardListener();
        // The presenter is created after init, so the view callbacks set up in init must not reach
        // mPresenter before this line runs.
        mPresenter = new OverdueDetailPresenterImpl(this, this);
        mPresenter.deleteMessages(mDailyTask);
    }

    /**
     * Must run after init, because mAppBarLayout is assigned there; with no task, neither listener
     * is registered.
     */
    private void addKeyboardListener() {
        if (mAppBarLayout == null) {
            return;
        }
        mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offsets reported while the keyboard is up are ignored, so mCurrentState keeps
                // the position from before typing began. Example: offset 0 gives EXPANDED, an
                // offset whose absolute value reaches getTotalScrollRange gives COLLAPSED, and any
                // value between gives IDLE.
                if (!isInputShow) {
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
                // When the keyboard hides, the bar is put back with animation: it stays collapsed
                // if it was COLLAPSED, and it expands for both IDLE and EXPANDED.
                if (!isShow) {
                    switch (mCurrentState) {
                        case COLLAPSED:
                            mAppBarLayout.setExpanded(false, true);
                            break;
                        case IDLE:
                        case EXPANDED:
                            mAppBarLayout.setExpanded(true, true);
                            break;
                        default:
                    }
                }
                // Stored after the restore step, so the hide event is handled while isInputShow is
                // still true.
                isInputShow = isShow;

            }
        });

    }

    private void init() {
        if (mDailyTask != null) {
            initDailyTaskView();
            // Looks up the existing overdue feedback first, since it decides below whether the
            // form is editable.
            TaskLog overdueLog = findOverdueTaskLog(mDailyTask.getTaskLog());
            mRichView = (RichTextFeedbackView) findViewById(R.id.rich_view);
            mBtnSubmit = (Button) this.findViewById(R.id.btn_submit);
            findViewById(R.id.iv_remind_setting).setVisibility(View.INVISIBLE);
            mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
            initToolbar();
            findViewById(R.id.container).setOnClickListener(this);
            mBtnSubmit.setOnClickListener(this);
            mTvFinish = (TextView) findViewById(R.id.tv_finish);
            mTvFinish.setOnClickListener(this);
            mAutoLabel = (AutoLabel) findViewById(R.id.auto_label);
            initLabel();
            mAutoLabel.setAddLabelListener(new AutoLabel.OnAutoLabelListener() {
                @Override
                public void add(String content) {
                    // A name already stored under "label_overdue" only has its record updated,
                    // with no new view. A new name gets its view placed before the add button: the
                    // last child, which initLabel makes the add button, is removed, the label is
                    // added, then a fresh add button is appended.
                    Label label = LabelDao.getInstance().queryLabelByName(content, "label_overdue");
                    if (label == null) {
                        label = new Label();
                        mAutoLabel.removeViewAt(mAutoLabel.getChildCount() - 1);
                        View item = createView(content);
                        mAutoLabel.addView(item);
                        View itemAdd = createAdd();
                        mAutoLabel.addView(itemAdd);
                    }
                    label.setLabelName(content);
                    label.setLabelType("label_overdue");
                    LabelDao.getInstance().addOrUpdate(label);
                    List<Label> labels = LabelDao.getInstance().queryLabelByType("label_overdue");
                    // Only stored labels are counted, so the add button disappears once five
                    // custom labels exist, in addition to the three defaults.
                    if (labels != null && labels.size() >= 5) {
                        mAutoLabel.hideAddButton();
                    }
                }

                @Override
                public void delete(final int position) {
                    MaterialDialog dialog = new MaterialDialog.Builder(OverdueDetailActivity.this)
                            .content(R.string.transaction_feedback_confim_to_delete_label)
                            .negativeText(R.string.transaction_yes)
                            .positiveText(R.string.transaction_no)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // position is a child index in mAutoLabel; the label's text is
                                    // read from that child and used to find the stored record by
                                    // name.
                                    String text = ((TextView) mAutoLabel.getChildAt(position).findViewById(R.id.tv_text)).getText().toString();
                                    Label label = LabelDao.getInstance().queryLabelByName(text, "label_overdue");
                                    LabelDao.getInstance().delete(label);
                                    mAutoLabel.removeViewAt(position);
                                    // Recounts after the delete so the add button reappears once
                                    // fewer than five stored labels remain.
                                    List<Label> labels = LabelDao.getInstance().queryLabelByType("label_overdue");
                                    if (labels != null && labels.size() >= 5) {
                                        mAutoLabel.hideAddButton();
                                    } else {
                                        mAutoLabel.notHideAddButton();
                                    }

                                }
                            })
                            .build();
                    dialog.show();

                }

                @Override
                public void longClick() {
                    if (mTvFinish.getVisibility() == View.GONE) {
                        mTvFinish.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void click(String content) {
                    mRichView.bindData(content);
                }
            });
            // The form is editable when there is no overdue log and the user is not a checker, or
            // whenever the task is STATE_WAIT_DO. Otherwise it is read-only: a checker with no log
            // sees empty content, and anyone with a log sees its text and attachments.
            if ((overdueLog == null && !mDailyTask.isForChecker()) || mDailyTask.getState() == DailyTask.STATE_WAIT_DO) {
                addChangedListener();
            } else {
                String content = "";
                List<ImageInfo> imageInfos = null;
                VideoInfo videoInfo = null;
                AudioInfo audioInfo = null;
                if (overdueLog != null) {
                    content = overdueLog.getContent();
                    if (overdueLog.getData() != null) {
                        Attachment attachment = overdueLog.getData();
                        imageInfos = attachment.getImgs();
                        videoInfo = attachment.getVideo();
                        audioInfo = attachment.getAudio();
                    }
                }
                // The final false argument is passed for this read-only case; the submit button is
                // then hidden so nothing can be sent.
                mRichView.bindData("", content, imageInfos, videoInfo, audioInfo, false);
                mBtnSubmit.setVisibility(View.GONE);
            }
            adjustToolbarHeight();
        }
    }

    /**
     * Builds the children in this order: three default labels, then the stored labels, with the
     * add button last. The add callback relies on the add button being the last child.
     */
    private void initLabel() {
        List<String> defaultLabel = new ArrayList<>();
        defaultLabel.add(getResources().getString(R.string.transaction_label1));
        defaultLabel.add(getResources().getString(R.string.transaction_label2));
        defaultLabel.add(getResources().getString(R.string.transaction_label3));
        for (int i = 0; i < defaultLabel.size(); i++) {
            View defaultItem = createView(defaultLabel.get(i));
            mAutoLabel.addView(defaultItem);
        }
        List<Label> labels = LabelDao.getInstance().queryLabelByType("label_overdue");
        if (labels != null && labels.size() != 0) {
            for (int i = 0; i < labels.size(); i++) {
                View defaultItem = createView(labels.get(i).getLabelName());
                mAutoLabel.addView(defaultItem);
            }
        }
        View item = createAdd();
        mAutoLabel.addView(item);
        if (null != labels && labels.size() >= 5) {
            mAutoLabel.hideAddButton();
        }
    }

    /**
     * Fills the task summary. The expandable description is given text but kept hidden, and the
     * description is shown instead in a disabled text view, with a hint when it is empty.
     */
    private void initDailyTaskView() {
        TaskDetailTitleView titleView = (TaskDetailTitleView) findViewById(R.id.title_view);
        ExpandableTextView etvTaskDesc = (ExpandableTextView) findViewById(R.id.etv_task_detail);

        TextView tvTime = (TextView) findViewById(R.id.tv_task_time);
        TextView tvAddress = (TextView) findViewById(R.id.tv_task_location);
        TextView tvWorkload = (TextView) findViewById(R.id.tv_task_amount);
        TextView tvPriority = (TextView) findViewById(R.id.tv_task_state);
        mTvTaskeIntroduction = (TextView) findViewById(R.id.tv_task_introduction);
        TextView mSopStepNameTv = (TextView) findViewById(R.id.tv_sop_step_name);
        TextView mSopTv = (TextView) findViewById(R.id.tv_sop);
        View mSopView = findViewById(R.id.rl_sop);
        mSopTv.setOnClickListener(this);
        titleView.bindData(mDailyTask);
        etvTaskDesc.setText(mDailyTask.getTransactionDesc());
        etvTaskDesc.setVisibility(View.GONE);
        if (mDailyTask != null) {
            if (!TextUtils.isEmpty(mDailyTask.getTransactionDesc())) {
                mTvTaskeIntroduction.setText(mDailyTask.getTransactionDesc());
            } else {
                mTvTaskeIntroduction.setText(R.string.transaction_introduction_hint);
            }
        } else {
            mTvTaskeIntroduction.setText(R.string.transaction_introduction_hint);
        }
        mTvTaskeIntroduction.setEnabled(false);
        tvTime.setText(TimeUtil.getFormatTime(mDailyTask.getStartTime(), mDailyTask.getEndTime()));
        // Address and location are joined with a space. Example: address "A" with location "B"
        // shows "A B"; address alone shows "A " with the trailing space.
        if (TextUtils.isEmpty(mDailyTask.getAddress()) && TextUtils.isEmpty(mDailyTask.getLocation())) {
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
        tvWorkload.setText(String.valueOf(mDailyTask.getWorkload()));
        tvPriority.setText(getString(R.string.transaction_label_priority, mDailyTask.getPriorityLevelName()));
        // The SOP row appears only when the task has a transaction id; its link and step name
        // appear only when the first SOP step has a name.
        mSopView.setVisibility(TextUtils.isEmpty(mDailyTask.getTransactionId()) ? View.GONE : View.VISIBLE);
        if (mDailyTask.getSopStepOne() == null || TextUtils.isEmpty(mDailyTask.getSopStepOne().getStepName())) {
            mSopTv.setVisibility(View.GONE);
            mSopStepNameTv.setVisibility(View.GONE);
        } else {
            mSopStepNameTv.setVisibility(View.VISIBLE);
            mSopTv.setVisibility(View.VISIBLE);
            mSopStepNameTv.setText(mDailyTask.getSopStepOne().getStepName());
        }

    }

    /**
     * Scans from the end, so the last type 7 entry in the list is returned. Example: types [7, 3,
     * 7] return index 2; null, empty, or no type 7 returns null.
     */
    private TaskLog findOverdueTaskLog(List<TaskLog> taskLog) {
        if (taskLog != null && taskLog.size() > 0) {
            for (int i = taskLog.size() - 1; i >= 0; i--) {
                TaskLog log = taskLog.get(i);
                // type 7: overdue feedback log
                if (log.getType() == 7) {
                    return log;
                }
            }
        }
        return null;
    }

    /**
     * The submit button is enabled only while the editor reports content, and each text change is
     * passed to the label row to refresh its items.
     */
    private void addChangedListener() {
        mRichView.setOnRichTextListener(new RichTextFeedbackView.OnRichTextListener() {
            @Override
            public void onContentChangeListener(boolean haveContent, int pos) {
                mBtnSubmit.setEnabled(haveContent);
            }

            @Override
            public void onTextChange(String text) {
                mAutoLabel.refreshItem(text);
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus, int position) {

            }

            @Override
            public void onAddFile(int pos) {

            }

            @Override
            public void onDeleteFile(int position) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                EventAspect.triggerEvent("TFC_overdue_feedback", "提交");
                submit();
                break;
            case R.id.container:
                // Tapping the background hides the soft keyboard, but only when the app bar was
                // set up, that is, when a task is present.
                if (mAppBarLayout != null) {
                    InputMethodUtils.hideSoftInput(this, view);
                }
                break;
            case R.id.tv_sop:
                EventAspect.triggerEvent("TFC_overdue_feedback", "查看全部SOP");
                // Cancels a SOP request that is still running so that only the newest one opens a
                // page.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                // With no task, an empty transaction id is passed.
                subscription = CommonUtil.goPageToSopActivity(this, mDailyTask != null ? mDailyTask.getTransactionId() : "");
                break;
            case R.id.rl_title:
                // A first tap only records the time; a tap within 2000 ms of it expands the app
                // bar. Because the expand branch does not reset mExitTime, taps at 1000, 2500 and
                // 3500 ms give: record, expand, record.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    mExitTime = System.currentTimeMillis();
                } else {
                    if (mAppBarLayout != null) {
                        mAppBarLayout.setExpanded(true);
                    }
                }
                break;
            case R.id.tv_finish:
                // Leaves label delete mode and hides the finish button that longClick showed.
                mAutoLabel.hideAllDelete();
                mTvFinish.setVisibility(View.GONE);
                break;
            default:

        }
    }


    /**
     * Releases everything this screen registered before the base class tears down: the dialog, the
     * presenter, the keyboard listener, the offset listener and the SOP request.
     */
    @Override
    protected void onDestroy() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mKeyboardChangeListener != null) {
            mKeyboardChangeListener.destroy();
        }
        if (mOnOffsetChangedListener != null) {
            // mOnOffsetChangedListener is assigned only after mAppBarLayout passed its null check,
            // so it is non-null here as well.
            mAppBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Sends the current text, images, video and audio to the presenter; the call does nothing when
     * there is no task.
     */
    private void submit() {
        if (mPresenter != null && mDailyTask != null && mRichView != null) {
            mPresenter.submit(mDailyTask.getId(),
                    mRichView.getTextContent(), mRichView.getImageInfos(), mRichView.getVideoInfo(), mRichView.getAudioInfo());

        }
    }

    /**
     * Presenter callback that shows or hides the progress dialog while a request is running.
     */
    @Override
    public void loading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * A touch outside does not close the dialog, but a back-press cancel asks the presenter to
     * cancel the request.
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
            mLoadingDialog.setMessage(getResources().getString(R.string.transaction_feedback_loading));
        }
        mLoadingDialog.show();
    }

    private void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Cleared so that the next showLoading builds a new dialog; onDestroy also relies on
            // this to do nothing when no dialog is showing.
            mLoadingDialog = null;
        }
    }

    @Override
    public void toast(int id) {
        ToastUtils.display(this, id);
    }

    @Override
    public void submitSuccess() {
        // After a successful submit, the screen closes through the normal back path.
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other screens are passed on to the rich view so it can handle them.
        mRichView.getActivityResult(requestCode, resultCode, data);
    }

    private View createView(final String content) {
        // Inflated with no parent; the caller adds the view to mAutoLabel.
        View item = getLayoutInflater().inflate(R.layout.transaction_view_label_text, null);
        ((TextView) item.findViewById(R.id.tv_text)).setText(content);
        return item;
    }

    private View createAdd() {
        View item = getLayoutInflater().inflate(R.layout.transaction_view_label_add, null);
        return item;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
