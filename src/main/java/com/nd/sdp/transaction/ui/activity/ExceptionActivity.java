/*
 * Lets the user report an exception on a daily task with rich content (text, images, video and
 * audio) and quick-pick labels. The submission is handed to ExceptionActivityPresenterImpl, which
 * calls back through IView to show loading, toast and finish. The task arrives as a parcelable
 * extra and is re-read from DailyTaskDao on each resume and when a termination event for it
 * arrives on the EventBus; that event also sets a flag that blocks submission. Labels combine
 * three built-in strings with user-added ones stored through LabelDao. Two "don't show again"
 * prompts keep their choice in SharedPreferences.
 */
package com.nd.sdp.transaction.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.Label;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.db.dao.LabelDao;
import com.nd.sdp.transaction.ui.presenter.IRichTextFeedbackPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.ExceptionActivityPresenterImpl;
import com.nd.sdp.transaction.ui.widget.AutoLabel;
import com.nd.sdp.transaction.ui.widget.RichTextFeedbackView;
import com.nd.sdp.transaction.ui.widget.TaskDetailTitleView;
import com.nd.sdp.transaction.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class ExceptionActivity extends BaseActivity implements View.OnClickListener,
        IRichTextFeedbackPresenter.IView, RichTextFeedbackView.OnRichTextListener {
    /**
     * Request code used by start(); the caller's onActivityResult receives RESULT_OK from
     * submitSuccess.
     */
    public static final int EXCEPTION_ACTIVITY_REQUEST_CODE = 702;
    /**
     * Static, so it is shared across instances; true from onResume until onStop.
     */
    public static boolean isExceptionForeground = false;
    /**
     * 数据传递的key
     */
    private static final String KEY_DATA = "key_data";
    /**
     * 反馈是否显示提示SharedPreference对应的key
     */
    private static final String SP_KEY_NEVER_TOAST = "sp_key_never_toast";
    /**
     * 任务终止是否显示提醒SharedPreference对应的key
     */
    private static final String SP_KEY_TERMINATION_NEVER_TOAST = "sp_key_termination_never_toast";
    private ExceptionActivityPresenterImpl mPresenter;
    private TaskDetailTitleView mTitleView;
    /**
     * 提交按钮
     */
    private Button mSubmitBtn;
    /**
     * Replaced by fresh DAO reads in onResume and on termination events. The termination handler
     * assigns whatever the DAO returns, so a missing row makes it null and submitReal then does
     * nothing.
     */
    private DailyTask mDailyTask;
    private RichTextFeedbackView mRichView;
    /**
     * Set only by a termination event for this task and cleared in onDestroy; checked together
     * with the task state before submitting.
     */
    private boolean isTaskTeamination = false;
    /**
     * 加载的dialog
     */
    private ProgressDialog mLoadingDialog;
    /**
     * 控制提示弹窗
     */
    private MaterialDialog dialog;
    /**
     * checkBox
     */
    private boolean mIsChecked;
    private AutoLabel mAutoLabel;
    private TextView mTvFinish;

    /**
     * 启动ExceptionActivity
     *
     * @param context   上下文
     * @param dailyTask 数据
     */
    public static void start(Activity context, DailyTask dailyTask) {
        // Started for a result under EXCEPTION_ACTIVITY_REQUEST_CODE, with the task passed as a
        // parcelable extra.
        Intent intent = new Intent(context, ExceptionActivity.class);
        intent.putExtra(KEY_DATA, dailyTask);
        context.startActivityForResult(intent, EXCEPTION_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_exception);
        initView();
    }

    private void initView() {
        initToolbar();
        // A missing extra leaves this null; submitReal checks for that before sending.
        mDailyTask = getIntent().getParcelableExtra(KEY_DATA);
        mTitleView = (TaskDetailTitleView) findViewById(R.id.title_view);
        mTitleView.bindData(mDailyTask);
        mSubmitBtn = (Button) findViewById(R.id.btn_submit);
        mSubmitBtn.setOnClickListener(this);
        mRichView = (RichTextFeedbackView) findViewById(R.id.view_rich);
        mRichView.setOnRichTextListener(this);
        mPresenter = new ExceptionActivityPresenterImpl(this, this);
        // Registered here and unregistered in onDestroy, so termination events reach this screen
        // for its whole lifetime, including while it is stopped.
        EventBus.registerReceiver(mTaskChangedReceiver);
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        mTvFinish.setOnClickListener(this);
        mAutoLabel = (AutoLabel) findViewById(R.id.auto_label);

        // Builds the children the listener below relies on: label views first, and the add view
        // always as the last child.
        initLabel();

        mAutoLabel.setAddLabelListener(new AutoLabel.OnAutoLabelListener() {
            @Override
            public void add(String content) {
                // The lookup by name and type means re-adding an existing name only rewrites its
                // row, without adding a second view.
                Label label = LabelDao.getInstance().queryLabelByName(content, "label_exception");
                if (label == null) {
                    label = new Label();
                    // The add view is the last child, so it is removed, the new label is appended,
                    // and a fresh add view is appended after it to keep it last.
                    mAutoLabel.removeViewAt(mAutoLabel.getChildCount() - 1);
                    View item = createView(content);
                    mAutoLabel.addView(item);
                    View itemAdd = createAdd();
                    mAutoLabel.addView(itemAdd);
                }
                label.setLabelName(content);
                label.setLabelType("label_exception");
                LabelDao.getInstance().addOrUpdate(label);
                List<Label> labels = LabelDao.getInstance().queryLabelByType("label_exception");
                // Only stored labels are counted, not the three built-in ones. With four stored,
                // adding a fifth reaches 5 and hides the add button.
                if (labels != null && labels.size() >= 5) {
                    mAutoLabel.hideAddButton();
                }
            }

            @Override
            public void delete(final int position) {
                // The button texts are crossed over: the negative button carries the "yes" text
                // and deletes, while the positive one carries "no" and only closes the dialog.
                MaterialDialog dialog = new MaterialDialog.Builder(ExceptionActivity.this)
                        .content(R.string.transaction_feedback_confim_to_delete_label)
                        .negativeText(R.string.transaction_yes)
                        .positiveText(R.string.transaction_no)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                // The label's name is read back from the view at the given child
                                // index, so the position has to match the child order built in
                                // initLabel.
                                String text = ((TextView) (mAutoLabel.getChildAt(position)
                                        .findViewById(R.id.tv_text)))
                                        .getText().toString();
                                Label label = LabelDao.getInstance().queryLabelByName(text, "label_exception");
                                LabelDao.getInstance().delete(label);
                                mAutoLabel.removeViewAt(position);
                                List<Label> labels = LabelDao.getInstance().queryLabelByType("label_exception");
                                // Recounted after the delete, so the add button reappears once
                                // fewer than five labels are stored.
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
                // A long press reveals the finish control; clicking it hides every delete mark and
                // then the control itself.
                if (mTvFinish.getVisibility() == View.GONE) {
                    mTvFinish.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void click(String content) {
                // Tapping a label passes its text to the rich editor.
                mRichView.bindData(content);
            }
        });
    }

    private void initLabel() {
        // The three built-in labels come from string resources and are not written to LabelDao
        // here, so they appear on every launch and do not count toward the five-label check.
        List<String> defaultLabel = new ArrayList<>();
        defaultLabel.add(getResources().getString(R.string.transaction_label1));
        defaultLabel.add(getResources().getString(R.string.transaction_label2));
        defaultLabel.add(getResources().getString(R.string.transaction_label3));
        for (int i = 0; i < defaultLabel.size(); i++) {
            View defaultItem = createView(defaultLabel.get(i));
            mAutoLabel.addView(defaultItem);
        }
        List<Label> labels = LabelDao.getInstance().queryLabelByType("label_exception");
        if (labels != null && labels.size() != 0) {
            for (int i = 0; i < labels.size(); i++) {
                View defaultItem = createView(labels.get(i).getLabelName());
                mAutoLabel.addView(defaultItem);
            }
        }
        // Added last so the add listener can find it at getChildCount() - 1.
        View item = createAdd();
        mAutoLabel.addView(item);
        // With five or more stored labels, the add button is hidden from the start.
        if (labels != null && labels.size() >= 5) {
            mAutoLabel.hideAddButton();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            submit();
        } else if (id == R.id.tv_finish) {
            mAutoLabel.hideAllDelete();
            mTvFinish.setVisibility(View.GONE);
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Defaults to false, so the confirmation keeps appearing until the user ticks its box and
        // confirms once.
        boolean isNeverToast = SharedPreferenceHelper.getInstance().loadBooleanKey(SP_KEY_NEVER_TOAST, false);
        if (!isNeverToast) {
            // Built once and reused on later taps. Its checkbox writes mIsChecked, the same field
            // the termination prompt writes.
            if (dialog == null) {
                dialog = new MaterialDialog.Builder(ExceptionActivity.this)
                        .content(R.string.transaction_abnormal_if_submit_can_not_do_again)
                        .positiveText(R.string.transaction_confirm)
                        .positiveColorRes(R.color.transaction_color_38adff)
                        .negativeText(R.string.transaction_cancel)
                        .negativeColorRes(R.color.transaction_color_38adff)
                        .checkBoxPromptRes(R.string.transaction_not_toast_again, false,
                                new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // 获取CheckBox的选中状态
                                        mIsChecked = isChecked;
                                    }
                                })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The checkbox state is saved only on confirm; cancelling leaves
                                // the prompt in place for next time.
                                SharedPreferenceHelper.getInstance()
                                        .saveBooleanKey(SP_KEY_NEVER_TOAST, mIsChecked);
                                submitReal();
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .build();
            }
            dialog.show();
        } else {
            submitReal();
        }
    }

    /**
     * 提交数据
     */
    private void submitReal() {
        // If any of these is missing, the method does nothing.
        if (mPresenter != null
                && mDailyTask != null
                && mRichView != null) {
            // 任务已终止
            if (mDailyTask.getState() == DailyTask.STATE_TERMINATION || isTaskTeamination) {
                toast(R.string.transaction_task_termination_tip);
            } else if (mDailyTask.getIsException() == DailyTask.IS_EXCEPTION) {
                toast(R.string.transaction_abnormal_untreated);
                finish();
            } else {
                // The presenter reports progress and outcome through the loading, toast and
                // submitSuccess callbacks below.
                mPresenter.submit(mDailyTask.getId(),
                        mRichView.getTextContent(),
                        mRichView.getImageInfos(),
                        mRichView.getVideoInfo(),
                        mRichView.getAudioInfo()
                );
            }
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

    @Override
    public void toast(int resId) {
        ToastUtils.display(this, resId);
    }

    @Override
    public void submitSuccess() {
        // RESULT_OK tells the caller of start() that the exception was submitted.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 显示加载的dialog
     */
    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            // Touching outside does not close it, though the back key still can.
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setMessage(getResources()
                    .getString(R.string.transaction_feedback_loading));
        }
        mLoadingDialog.show();
    }

    /**
     * 隐藏loading
     */
    private void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Nulled after dismissing, so the next showLoading builds a fresh dialog.
            mLoadingDialog = null;
        }
    }

    /**
     * 监听任务实体的变更
     */
    private EventReceiver mTaskChangedReceiver = new EventReceiver<Object>() {
        @Override
        public void onEvent(String s, Object o) {
            switch (s) {
                case "event_task_termination":// 任务终止
                    // Any open loading dialog is closed first, even when the event concerns
                    // another task.
                    loading(false);
                    // The payload is cast to MessageModel, so an object of any other type posted
                    // under this name throws ClassCastException.
                    MessageModel messageModel = (MessageModel) o;
                    if (messageModel != null
                            && !TextUtils.isEmpty(messageModel.getTaskInstanceId())
                            && mDailyTask != null
                            && !TextUtils.isEmpty(mDailyTask.getId())) {
                        // Only an event for this task reloads it and sets the termination flag.
                        // The prompt below still appears for any task's termination, provided both
                        // ids are non-empty.
                        if (mDailyTask.getId().equals(messageModel.getTaskInstanceId())) {
                            DailyTask dailyTask = DailyTaskDao.getInstance().queryForId(mDailyTask.getId());
                            mDailyTask = dailyTask;
                            isTaskTeamination = true;
                        }

                        // Follows the submit prompt's pattern under its own preference key, but a
                        // new dialog is built for each event.
                        boolean isNeverToast = SharedPreferenceHelper.getInstance().loadBooleanKey(SP_KEY_TERMINATION_NEVER_TOAST, false);
                        if (!isNeverToast) {
                            MaterialDialog dialog1 = new MaterialDialog.Builder(ExceptionActivity.this)
                                    .content(R.string.transaction_task_change_tip)
                                    .positiveText(R.string.transaction_confirm)
                                    .checkBoxPromptRes(R.string.transaction_not_toast_again, false,
                                            new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    mIsChecked = isChecked;
                                                }
                                            })
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            SharedPreferenceHelper.getInstance()
                                                    .saveBooleanKey(SP_KEY_TERMINATION_NEVER_TOAST, mIsChecked);
                                            dialog.dismiss();
                                        }
                                    })
                                    .negativeText(getString(R.string.transaction_cancel))
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .build();
                            dialog1.show();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onTextChange(String labelName) {
        mAutoLabel.refreshItem(labelName);
    }

    @Override
    public void onContentChangeListener(boolean isContentChange, int position) {
        // Submit is enabled exactly when the rich view reports changed content.
        mSubmitBtn.setEnabled(isContentChange);
    }

    @Override
    public void onAddFile(int type) {

    }

    @Override
    public void onDeleteFile(int position) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus, int position) {

    }

    @Override
    protected void onDestroy() {
        // The receiver field is set at declaration, so this unregisters what initView registered.
        if (mTaskChangedReceiver != null) {
            EventBus.unregisterReceiver(mTaskChangedReceiver);
        }
        isTaskTeamination = false;
        if (mPresenter != null) {
            // Lets the presenter release whatever it holds before the activity goes away.
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the rich view for every request code, without filtering.
        mRichView.getActivityResult(requestCode, resultCode, data);
    }

    private View createView(String content) {
        // Inflated without a parent, so layout parameters are applied when AutoLabel adds the
        // view.
        View vLabelView = getLayoutInflater().inflate(R.layout.transaction_view_label_text, null);
        TextView etLabelText = (TextView) vLabelView.findViewById(R.id.tv_text);
        etLabelText.setText(content);
        return vLabelView;
    }

    private View createAdd() {
        View vLabelView = getLayoutInflater().inflate(R.layout.transaction_view_label_add, null);
        return vLabelView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unlike ContinueFeedbackActivity, the event still falls through to super after going
            // back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isExceptionForeground = true;
        if (mDailyTask != null && !TextUtils.isEmpty(mDailyTask.getId())) {
            // A null read keeps the previous copy, whereas the termination handler assigns the DAO
            // result as it is.
            DailyTask dailyTask = DailyTaskDao.getInstance().queryForId(mDailyTask.getId());
            if (dailyTask != null) {
                mDailyTask = dailyTask;
            }
        }
    }

    @Override
    protected void onStop() {
        // Cleared on stop rather than pause, so the flag stays true while a dialog or partial
        // overlay covers the screen.
        isExceptionForeground = false;
        super.onStop();
    }
}
