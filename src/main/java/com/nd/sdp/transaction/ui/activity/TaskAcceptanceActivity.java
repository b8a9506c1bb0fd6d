/*
 * Lets a reviewer accept a daily task by giving it a rating, optional feedback (text, audio,
 * images and one video), and optionally sending it back for redo with a deadline. The screen is
 * opened with either a full task object or only a task id; with only an id, the presenter fetches
 * the task and getTaskSuccess stores it in the inherited mDailyTask. Ratings above 0 and below 3
 * reveal the redo option, while any other rating clears the redo choice and its deadline. Submit
 * reads the widget state and hands it to the presenter, which reports back through the IView
 * callbacks such as loading, toast and submitSuccess.
 */
package com.nd.sdp.transaction.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.VideoInfo;
import com.nd.sdp.transaction.ui.presenter.ITaskAcceptancePresenter;
import com.nd.sdp.transaction.ui.presenter.impl.MainFragmentPresenterImpl;
import com.nd.sdp.transaction.ui.presenter.impl.TaskAcceptancePresenter;
import com.nd.sdp.transaction.ui.widget.RatingBar;
import com.nd.sdp.transaction.ui.widget.RichTextFeedbackView;
import com.nd.sdp.transaction.ui.widget.dialog.DeadlineDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务验收页面
 */
public class TaskAcceptanceActivity extends TaskBaseActivity implements ITaskAcceptancePresenter.IView {

    /**
     * Key for the id-only launch; onCreate checks whether it is present to decide whether the task
     * must be fetched.
     */
    public static final String EXTRA_DAILY_TASK_ID = "EXTRA_DAILY_TASK_ID";
    public static final String IS_FOR_ADMIN = "is_for_admin";
    public static final String EXTRA_SELECTIVE_CHECK = "EXTRA_SELECTIVE_CHECK";

    private ITaskAcceptancePresenter mPresenter;

    private RichTextFeedbackView mRichView;
    private RatingBar mRatingBar;
    private CheckBox mCbRedo;
    private TextView mTvDeadLine;
    /**
     * Deadline in milliseconds from the deadline dialog. The value -1 means none was chosen, and
     * it is reset to -1 whenever the rating leaves the redo range.
     */
    private long mRedoDateTime = -1; // 打回重做的时间

    private boolean mIsForAdmin; // 是否为管理员
    private boolean mIsSelectiveCheck; // 是否为要选中的验收项

    private String mTaskId;
    private List<VideoInfo> mVideos;

    public static void start(Context context, DailyTask dailyTask, boolean isForAdmin, boolean isSelectiveCheck) {
        Intent starter = new Intent(context, TaskAcceptanceActivity.class);
        starter.putExtra("EXTRA_DAILY_TASK", dailyTask);
        starter.putExtra(IS_FOR_ADMIN, isForAdmin);
        starter.putExtra(EXTRA_SELECTIVE_CHECK, isSelectiveCheck);
        context.startActivity(starter);
    }

    public static void start(Context context, String taskId, boolean isForAdmin, boolean isSelectiveCheck) {
        Intent starter = new Intent(context, TaskAcceptanceActivity.class);
        starter.putExtra(EXTRA_DAILY_TASK_ID, taskId);
        starter.putExtra(IS_FOR_ADMIN, isForAdmin);
        starter.putExtra(EXTRA_SELECTIVE_CHECK, isSelectiveCheck);
        context.startActivity(starter);
    }

    @Override
    protected int layout() {
        return R.layout.transaction_activity_task_acceptance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        mIsForAdmin = getIntent().getBooleanExtra(IS_FOR_ADMIN, false);
        mIsSelectiveCheck =  getIntent().getBooleanExtra(EXTRA_SELECTIVE_CHECK, false);
        if (getIntent() != null && getIntent().hasExtra(EXTRA_DAILY_TASK_ID)) {
            mTaskId = getIntent().getStringExtra(EXTRA_DAILY_TASK_ID);
        }
        // With neither a task object nor an id there is nothing to accept, so the screen closes.
        // In that case mPresenter stays null, which is why submit and onDestroy check it.
        if (mDailyTask == null && TextUtils.isEmpty(mTaskId)) {
            finish();
        } else {
            mPresenter = new TaskAcceptancePresenter(this, this);
            // The fetch runs only when no task object was supplied. Until getTaskSuccess arrives,
            // mDailyTask is null and submit does nothing.
            if (mDailyTask == null && !TextUtils.isEmpty(mTaskId)) {
                mPresenter.getTask(mTaskId);
            }
        }
    }

    private void initView() {
        initToolbar();
        initScore();
        mRichView = (RichTextFeedbackView) findViewById(R.id.rich_view);
        findViewById(R.id.iv_remind_setting).setVisibility(View.GONE);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    private void initScore() {
        final TextView tvScore = (TextView) findViewById(R.id.tv_score);
        final View redoContainer = findViewById(R.id.fl_redo);
        final View deadlineContainer = findViewById(R.id.fl_deadline);
        mRatingBar = (RatingBar) findViewById(R.id.rb_score);
        mCbRedo = (CheckBox) findViewById(R.id.cb_redo);
        mTvDeadLine = (TextView) findViewById(R.id.tv_deadline);

        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // Redo is allowed only for a rating strictly between 0 and 3, for example 1 or 2.
                // A rating of 4 hides the redo row, unchecks redo (which also hides the deadline
                // row through its listener), restores the placeholder text and sets mRedoDateTime
                // back to -1, so a stale deadline is not submitted.
                boolean result = ratingCount < 3 && ratingCount > 0;
                if (!result) {
                    mCbRedo.setChecked(false);
                    mTvDeadLine.setText(R.string.transaction_select_date_time);
                    mRedoDateTime = -1;
                }
                // A low rating makes the feedback hint show that a reason is required.
                mRichView.setEditHint(result ?
                        R.string.transaction_require_reason : R.string.transaction_no_required);
                redoContainer.setVisibility(result ? View.VISIBLE : View.GONE);
                tvScore.setText(getTextIdByRating(ratingCount));
            }
        });

        mCbRedo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The deadline row is shown only while redo is checked.
                deadlineContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        mTvDeadLine.setOnClickListener(this);
    }

    /**
     * The cast truncates the rating, so 2.7 picks the label for 2. A rating of 0 or anything
     * outside 1..5 falls back to transaction_empty.
     */
    private int getTextIdByRating(float rating) {
        int id;
        switch ((int) rating) {
            case 1:
                id = R.string.transaction_rating_1;
                break;
            case 2:
                id = R.string.transaction_rating_2;
                break;
            case 3:
                id = R.string.transaction_rating_3;
                break;
            case 4:
                id = R.string.transaction_rating_4;
                break;
            case 5:
                id = R.string.transaction_rating_5;
                break;
            default:
                id = R.string.transaction_empty;
                break;
        }
        return id;
    }

    @Override
    protected void onViewClick(int id, View v) {
        super.onViewClick(id, v);
        if (id == R.id.tv_deadline) {
            showDeadlineDialog();
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        // Stops any audio playing in the shared player before the feedback is sent.
        AudioRecordPlayer.INSTANCE.stop();
        if (mPresenter == null || mDailyTask == null) {
            return;
        }
        String content = mRichView.getTextContent();
        // Truncated to an int in the same way as the label, so the score shown and the score sent
        // agree.
        int rating = (int)mRatingBar.getRating();
        boolean redo = mCbRedo.isChecked();
        // The video list is rebuilt on every submit from the video currently attached.
        mVideos = null;
        // At most one video is attached, because the rich view exposes a single VideoInfo. With no
        // video the list stays null.
        if (mRichView.getVideoInfo() != null) {
            if (mVideos == null) {
                mVideos = new ArrayList<>();
            }
            mVideos.add(mRichView.getVideoInfo());
        }

        // The flag is reset first so a value from an earlier submit does not carry over. It
        // becomes true only when the task is for a checker, its overdue flag is not 1, its state
        // is 1, and MainFragmentPresenterImpl.isChecked reports false.
        isChecked = false;
        if (mDailyTask.isForChecker()
                && mDailyTask.getIsOverdue() != 1
                && mDailyTask.getState() == 1
                && !MainFragmentPresenterImpl.isChecked(mDailyTask)) {
            isChecked = true;
        }

        mPresenter.submit(mDailyTask.getId(), content, rating, redo,
                mRedoDateTime, mRichView.getAudioInfo(), mIsForAdmin,
                mIsSelectiveCheck, mRichView.getImageInfos(), mVideos, isChecked);
    }

    /**
     * Written only by submit and passed as the last argument of presenter.submit.
     */
    boolean isChecked = false;


    private void showDeadlineDialog() {
        // The task start time is given to the dialog as its reference time, or 0 while the task is
        // not loaded.
        long startTime = mDailyTask != null ? mDailyTask.getStartTime() : 0;
        DeadlineDialog deadlineDialog = new DeadlineDialog(this, R.style.customDialog,
                new DeadlineDialog.RemindTimeListener() {
                    @Override
                    public void confirm(String time) {
                        mTvDeadLine.setText(time);
                    }

                    @Override
                    public void confirmMillis(long millis) {
                        // The millisecond value is kept apart from the displayed text, and submit
                        // sends this value.
                        mRedoDateTime = millis;
                    }
                }, startTime, getString(R.string.transaction_deadline), true);
        deadlineDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        AudioRecordPlayer.INSTANCE.stopAndRelease();
        super.onDestroy();
    }

    @Override
    public void loading(boolean isLoading) {
        if (isLoading) {
            // Cancelling the loading dialog also cancels the presenter's pending work.
            showLoading(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mPresenter != null) {
                        mPresenter.cancel();
                    }
                }
            });
        } else {
            hideLoading();
        }
    }

    @Override
    public void loading(boolean isLoading, int idRes) {
        if (isLoading) {
            showLoading(getString(idRes));
        } else {
            hideLoading();
        }
    }

    @Override
    public void toast(int idRes) {
        ToastUtils.display(TaskAcceptanceActivity.this, idRes);
    }

    @Override
    public void toast(String msg) {
        ToastUtils.display(TaskAcceptanceActivity.this, msg);
    }

    @Override
    public void submitSuccess() {
        // Closes the detail screen through its static instance as well as leaving this one.
        TransactionDetailActivity.instance.finish();
        onBackPressed();
    }

    @Override
    public void getTaskSuccess(DailyTask task) {
        // Stores the fetched task and refreshes the inherited task info views, which lets submit
        // proceed.
        mDailyTask = task;
        updateTaskInfoView();
    }

    @Override
    public void getTaskFailed() {
        // Closes the screen when the task cannot be loaded, since there is nothing to accept.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the rich view receives media picked in other activities.
        mRichView.getActivityResult(requestCode, resultCode, data);
    }
}
