/*
 * Lets a user audit a daily task by approving or rejecting it and optionally sending it back for
 * redo. The screen shows the task's start and end times, the duration between them and its check
 * setting. Editing the start or end through DeadlineDialog writes straight into mDailyTask and
 * recomputes the duration. The check setting opens CheckSettingActivity with the group members the
 * presenter loaded via bindMemberData, and an updated task comes back in onActivityResult. The OK
 * button builds an AuditModel from the radio groups, the reason text and the task fields,
 * validates it and passes it to the presenter. On success, summitSuccess posts two bus events and
 * finishes.
 */
package com.nd.sdp.transaction.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.AuditModel;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.ui.presenter.IAuditActivityPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.AuditActivityPresenterImpl;
import com.nd.sdp.transaction.ui.widget.dialog.DeadlineDialog;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核任务
 */
public class TaskAuditActivity extends TaskBaseActivity implements
        RadioGroup.OnCheckedChangeListener, IAuditActivityPresenter.IView {
    /**
     * Request code for CheckSettingActivity; onActivityResult acts only on results carrying this
     * code.
     */
    private final static int REQUEST_CODE = 99;

    public static final String EXTRA_DAILY_TASK = "EXTRA_DAILY_TASK";

    private TextView mLimitTv;
    private EditText mReasonEt;
    private RadioGroup mRadioGroupPass;
    private RadioGroup mRadioGroupRedo;
    private View redoView;
    private IAuditActivityPresenter presenter;

    private LinearLayout mLlSetStart, mLlSetEnd;
    private TextView mTvStartDate, mTvStartTime, mTvEndDate, mTvEndTime, mTvTimeOffset,
            mTvCheckSetting;
    private RelativeLayout mRlCheckSetting;
    /**
     * Progress view that loading() shows and hides.
     */
    private View mLoaddingV;

    /**
     * Members of the task's group, passed to the check settings screen as "EXTRA_LIST". The list
     * is null until bindMemberData runs.
     */
    private ArrayList<User> members;

    public static void start(Context context, DailyTask dailyTask) {
        Intent starter = new Intent(context, TaskAuditActivity.class);
        starter.putExtra(EXTRA_DAILY_TASK, dailyTask);
        context.startActivity(starter);
    }

    @Override
    protected int layout() {
        return R.layout.transaction_activity_task_audit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initToolbar();
        findViewById(R.id.iv_remind_setting).setVisibility(View.GONE);
        mRadioGroupPass = (RadioGroup) findViewById(R.id.rg_pass);
        mRadioGroupRedo = (RadioGroup) findViewById(R.id.rg_redo);
        mReasonEt = (EditText) findViewById(R.id.et_reason);
        mLimitTv = (TextView) findViewById(R.id.tv_limit);

        mTvStartDate = (TextView) findViewById(R.id.tv_start_date);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mLlSetStart = (LinearLayout) findViewById(R.id.ll_start);
        mTvTimeOffset = (TextView) findViewById(R.id.tv_time_offset);
        mTvCheckSetting = (TextView) findViewById(R.id.tv_check_level);
        mLlSetEnd = (LinearLayout) findViewById(R.id.ll_end);
        mLoaddingV = findViewById(R.id.nv_pb);
        mRlCheckSetting = (RelativeLayout) findViewById(R.id.rl_check_setting);

        redoView = findViewById(R.id.ll_redo);

        // initView reads the inherited task's times directly, so the task must already be present
        // when onCreate runs. Date and time are shown separately, for example "yyyy-MM-dd" and
        // "HH:mm".
        mTvStartDate.setText(TimeUtil.formatDate(mDailyTask.getStartTime(), "yyyy-MM-dd"));
        mTvEndDate.setText(TimeUtil.formatDate(mDailyTask.getEndTime(), "yyyy-MM-dd"));

        mTvStartTime.setText(TimeUtil.formatDate(mDailyTask.getStartTime(), "HH:mm"));
        mTvEndTime.setText(TimeUtil.formatDate(mDailyTask.getEndTime(), "HH:mm"));

        setOffset();
        // The presenter must exist before initEvent, because initEvent calls getGroupData on it.
        presenter = new AuditActivityPresenterImpl(this);

        initEvent();
    }

    private void initEvent() {
        mRadioGroupPass.setOnCheckedChangeListener(this);
        mRadioGroupRedo.setOnCheckedChangeListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        mLlSetStart.setOnClickListener(this);
        mLlSetEnd.setOnClickListener(this);
        mRlCheckSetting.setOnClickListener(this);

        mReasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current reason length through a format string after every edit.
                mLimitTv.setText(String.format(getString(R.string.transaction_init_limit1),
                        s.length()));
            }
        });

        if (mDailyTask == null) {
            finish();
        } else {
            // The check label is "not checked" when no check is needed, otherwise the one-level or
            // n-level label. If the mode matches neither CHECK_MODE_ONE nor 1, the layout's text
            // stays.
            if (!mDailyTask.isNeedCheck()) {
                mTvCheckSetting.setText(getString(R.string.transaction_not_check));
            } else if (mDailyTask.getCheckMode() == DailyTask.CHECK_MODE_ONE) {
                mTvCheckSetting.setText(getString(R.string.transaction_check_level_1));
            } else if (mDailyTask.getCheckMode() == 1) {
                mTvCheckSetting.setText(getString(R.string.transaction_check_level_n));
            }
            // Loads the group members asynchronously; the result arrives in bindMemberData.
            presenter.getGroupData(mDailyTask.getGroupId());
        }
    }

    @Override
    protected void onViewClick(int id, View v) {
        super.onViewClick(id, v);
        // Compares the view instance, while the other branches compare ids.
        if (v == mRlCheckSetting) {
            Intent intent = new Intent(TaskAuditActivity.this, CheckSettingActivity.class);
            intent.putExtra(EXTRA_DAILY_TASK, mDailyTask);
            // members may still be null if the group data has not arrived yet.
            intent.putParcelableArrayListExtra("EXTRA_LIST", members);
            startActivityForResult(intent, REQUEST_CODE);
        } else if (id == R.id.ll_start) {
            DeadlineDialog deadlineDialog = new DeadlineDialog(this, R.style.customDialog,
                    new DeadlineDialog.RemindTimeListener() {
                        @Override
                        public void confirm(String time) {
                        }

                        @Override
                        public void confirmMillis(long millis) {
                            // The text callback does nothing; the display is rebuilt from the
                            // millisecond value. The new start goes straight into mDailyTask, so
                            // the duration and the later submission use it.
                            mDailyTask.setStartTime(millis);
                            mTvStartDate.setText(TimeUtil.formatDate(millis, "yyyy-MM-dd"));
                            mTvStartTime.setText(TimeUtil.formatDate(millis, "HH:mm"));
                            setOffset();
                        }
                    }, mDailyTask.getStartTime(), getString(R.string.transaction_start_time), false);
            deadlineDialog.show();
        } else if (id == R.id.ll_end) {
            DeadlineDialog deadlineDialog = new DeadlineDialog(this, R.style.customDialog,
                    new DeadlineDialog.RemindTimeListener() {
                        @Override
                        public void confirm(String time) {
                        }

                        @Override
                        public void confirmMillis(long millis) {
                            // The new end is handled the same way as the start: it is stored in
                            // mDailyTask and the duration is recomputed.
                            mDailyTask.setEndTime(millis);
                            mTvEndDate.setText(TimeUtil.formatDate(millis, "yyyy-MM-dd"));
                            mTvEndTime.setText(TimeUtil.formatDate(millis, "HH:mm"));
                            setOffset();
                        }
                    }, mDailyTask.getEndTime(), getString(R.string.transaction_end_time), false);
            deadlineDialog.show();
        } else if (id == R.id.btn_ok) {
            AuditModel auditModel = new AuditModel();
            auditModel.setTaskId(mDailyTask.getId());
            // Pass is true only when rb_pass is checked, and redo only when rb_redo is checked. No
            // selection (-1) counts as false for both.
            auditModel.setPass(mRadioGroupPass.getCheckedRadioButtonId() == R.id.rb_pass);
            auditModel.setRedo(mRadioGroupRedo.getCheckedRadioButtonId() == R.id.rb_redo);
            auditModel.setAuditDesc(mReasonEt.getText().toString().trim());
            auditModel.setCheckers(mDailyTask.getCheckers());
            auditModel.setCheckMode(mDailyTask.getCheckMode());

            auditModel.setEndTime(mDailyTask.getEndTime());
            auditModel.setStartTime(mDailyTask.getStartTime());
            auditModel.setQualifiedStandard(mDailyTask.getQualifiedStandard());

            // The checks run in order and stop at the first failure. A rejection needs a reason.
            // When redo is set, the start must be before the end and the end must not be in the
            // past. For example, redo with start 10:00 and end 09:00 shows the duration error with
            // the start time. Without redo, the time checks are skipped.
            if (!auditModel.isPass() && TextUtils.isEmpty(auditModel.getAuditDesc())) {
                Toast.makeText(TaskAuditActivity.this,
                        getString(R.string.transaction_workload_audit_suggestion_empty_tips), Toast.LENGTH_SHORT)
                        .show();
            } else if (auditModel.isRedo() && auditModel.getStartTime() >= auditModel.getEndTime()) {
                String formatArgs = TimeUtil.formatDate(mDailyTask.getStartTime(), "MM月dd日 HH:mm");
                Toast.makeText(TaskAuditActivity.this,
                        getString(R.string.transaction_date_time_duration_error_task, formatArgs),
                        Toast.LENGTH_SHORT).show();
            } else if (auditModel.isRedo() && auditModel.getEndTime() < System.currentTimeMillis()) {
                Toast.makeText(TaskAuditActivity.this, getString(R.string.transaction_time_early),
                        Toast.LENGTH_SHORT).show();
            } else {
                // needCheck follows the checker list: a null or empty list gives false, and one or
                // more checkers give true.
                auditModel.setNeedCheck(auditModel.getCheckers() != null && auditModel.getCheckers().size() > 0);
                presenter.auditTask(auditModel);
            }
        }
    }

    /**
     * 计算工作量
     */
    private void setOffset() {
        // The duration is the end time minus the start time in milliseconds; for example, two
        // hours gives 7,200,000.
        long offset = mDailyTask.getEndTime() - mDailyTask.getStartTime();
        String wk = TimeUtil.parseMillisecone(this, offset);
        // When the formatted text starts with "0", its first two characters are dropped. This
        // requires parseMillisecone to return at least two characters whenever the first one is
        // "0", otherwise substring(2) throws.
        if (wk.substring(0, 1).equals("0")) {
            wk = wk.substring(2);
        }
        mTvTimeOffset.setText(wk);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The reason hint is optional on pass and mandatory otherwise, matching the rejection
        // check at submit.
        if (group == mRadioGroupPass) {
            if (checkedId == R.id.rb_pass) {
                mReasonEt.setHint(R.string.transaction_input_audit_reason);
            } else {
                mReasonEt.setHint(R.string.transaction_input_audit_reason_necessarily);
            }
        } else {
            if (checkedId == R.id.rb_redo) {
                redoView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the redo row's space in the layout, unlike GONE.
                redoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            // The task returned under "daily_task" replaces mDailyTask, so the check settings made
            // there are used at submit.
            mDailyTask = data.getParcelableExtra("daily_task");
            if (!mDailyTask.isNeedCheck()) {
                // Turning the check off clears the checkers, so needCheck computed at submit
                // becomes false.
                mDailyTask.setCheckers(new ArrayList<User>());
                mTvCheckSetting.setText(getString(R.string.transaction_not_check));
            } else if (mDailyTask.getCheckMode() == DailyTask.CHECK_MODE_ONE) {
                mTvCheckSetting.setText(getString(R.string.transaction_check_level_1));
            } else if (mDailyTask.getCheckMode() == 1) {
                mTvCheckSetting.setText(getString(R.string.transaction_check_level_n));
            }
        }
    }

    @Override
    public void loading(boolean isLoading) {
        mLoaddingV.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toast(int idRes) {
        Toast.makeText(TaskAuditActivity.this, getString(idRes), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(TaskAuditActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindMemberData(List<User> result) {
        // Copies the result into an ArrayList, the type putParcelableArrayListExtra needs.
        members = new ArrayList<User>(result);
    }

    @Override
    public void summitSuccess() {
        // Posts these two named events so screens listening for them can reload, then closes.
        EventBus.postEvent("event_task_trace_to_load_data");
        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
        finish();
    }
}
