/*
 * Lets the user stop a daily task passed in through the intent: the user chooses whether the stop
 * applies to this occurrence or to all of them, types a reason and submits. onCreate reads the
 * task first and builds the views only if the task is present. Submitting hands the task, mode and
 * reason to the presenter, which reports back through loading, toast and result. A successful
 * result posts a bus event and closes the screen.
 */
package com.nd.sdp.transaction.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.ui.presenter.ITaskTerminationPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.TaskTerminationPresenterImpl;

import java.util.Locale;

/**
 * 任务终止
 */
public class TaskTerminationActivity extends TaskBaseActivity implements ITaskTerminationPresenter.IView {


    /**
     * These mode values are handed to the presenter, and mode starts as SINGLE.
     */
    private static final String ALL = "all";
    private static final String SINGLE = "single";

    public static final String EXTRA_DAILY_TASK = "EXTRA_DAILY_TASK";

    // 100 个字符
    private static final String LIMIT_TEMPLATE = "%d/100";

    private RadioButton mRbThis;
    private RadioButton mRbAll;
    private EditText mEtReason;
    private Button mBtnSubmit;
    private TextView mTvLimit;
    private LinearLayout mLlIsCycle;
    private String mode = SINGLE;
    private ITaskTerminationPresenter mITaskTerminationPresenter;

    public TaskTerminationActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int layout() {
        return R.layout.transaction_activity_task_termination;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // initData may already have called finish(). Returning here keeps initView from reading a
        // null mDailyTask.
        if (mDailyTask == null) {
            return;
        }
        initView();
    }

    private void initView() {
        mRbThis = (RadioButton) findViewById(R.id.rb_this);
        mRbAll = (RadioButton) findViewById(R.id.rb_all);

        // The two radio buttons are kept exclusive by hand: checking one unchecks the other and
        // sets mode, so mode always follows the last checked button.
        mRbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRbThis.setChecked(false);
                    mode = ALL;
                }
            }
        });

        mRbThis.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRbAll.setChecked(false);
                    mode = SINGLE;
                }
            }
        });

        findViewById(R.id.iv_remind_setting).setVisibility(View.GONE);
        mEtReason = (EditText) findViewById(R.id.et_reason);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mTvLimit = (TextView) findViewById(R.id.tv_limit);

        // The activity itself is the click listener, and onViewClick matches the submit button's
        // id.
        mBtnSubmit.setOnClickListener(this);

        mLlIsCycle = (LinearLayout) findViewById(R.id.ll_is_cycle);
        // A cycle of 0 hides the scope choice, so mode stays SINGLE for such tasks.
        if (mDailyTask.getCycle() == 0) {
            mLlIsCycle.setVisibility(View.GONE);
        }
        mITaskTerminationPresenter = new TaskTerminationPresenterImpl(this);

        mEtReason.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as 0. Otherwise the untrimmed length is shown; for
                // example, "  ab " gives "5/100".
                int length = TextUtils.isEmpty(s.toString().trim()) ? 0 : s.length();
                mTvLimit.setText(String.format(Locale.getDefault(), LIMIT_TEMPLATE, length));
                mBtnSubmit.setEnabled(length >= 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {
        // mDailyTask is read later in initView. finish() does not stop onCreate, so onCreate
        // skips initView when mDailyTask is missing.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_DAILY_TASK)) {
            mDailyTask = getIntent().getParcelableExtra(EXTRA_DAILY_TASK);
            if (mDailyTask == null) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onViewClick(int id, View v) {
        super.onViewClick(id, v);
        if (id == R.id.btn_submit) {
            // The reason is sent as typed, without trimming.
            mITaskTerminationPresenter.submit(mDailyTask, mode, mEtReason.getText().toString());
        }
    }

    @Override
    public void loading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void toast(int id) {
        Toast.makeText(this, getString(id), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void result(boolean result) {
        // The outcome travels back in the "result" extra. On failure the screen stays open so the
        // user can submit again; on success the bus event is posted before finish().
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_CANCELED, intent);
        if (result) {
            EventBus.postEvent("event_task_trace_to_load_data");
            finish();
        }
    }
}
