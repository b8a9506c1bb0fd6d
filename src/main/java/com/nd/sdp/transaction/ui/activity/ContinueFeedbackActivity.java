/*
 * Lets the user add a further text reply to an existing exception record and send it to the
 * server. The record arrives as a parcelable extra, and its id addresses the request. A text
 * watcher keeps a character counter and the submit button's enabled state in step with the input.
 * When the server returns a record, the activity posts a list-refresh event, hands that record
 * back to the caller and closes.
 */
package com.nd.sdp.transaction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.ExceptionModel;
import com.nd.sdp.transaction.sdk.bean.TaskExceptionFeedback;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;

import java.util.Locale;

import rx.Subscriber;

/**
 * 继续反馈页面
 */

public class ContinueFeedbackActivity extends BaseActivity implements View.OnClickListener{
    private static final String LIMIT_TEMPLATE = "%d/100";
    /**
     * Intent key under which the caller puts the ExceptionModel; its id is read when the user
     * submits.
     */
    private static final String EXTRA_EXCEPTION_MODEL = "EXTRA_EXCEPTION_MODEL";

    private TextView mTvLimit;
    private EditText mEtContent;
    private Button mButton;
    private ExceptionModel mExceptionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_continue_feedback);
        initToolbar();
        initView();
    }

    private void initView() {
        mExceptionModel = getIntent().getParcelableExtra(EXTRA_EXCEPTION_MODEL);

        mEtContent = (EditText) findViewById(R.id.et_reason);
        mTvLimit = (TextView) findViewById(R.id.tv_limit);
        mButton = (Button) findViewById(R.id.btn_submit);
        mButton.setOnClickListener(this);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as zero, so the button stays disabled. Otherwise
                // the full untrimmed length is shown: " ab " displays 4/100 and enables the
                // button, while "   " shows 0/100.
                int len = 0;
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    len = s.length();
                }
                // Formats with the default locale, so the digits follow the device's locale
                // settings.
                mTvLimit.setText(String.format(Locale.getDefault(), LIMIT_TEMPLATE, len));
                mButton.setEnabled(len > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (mButton == v) {
            TaskExceptionFeedback taskExceptionFeedback = new TaskExceptionFeedback();
            // The flag is sent as the string "false", not as a boolean.
            taskExceptionFeedback.setIsSatisfied("false");
            taskExceptionFeedback.setFeedback(mEtContent.getText().toString());
            // Sends the feedback marked as not satisfied; the text sent is untrimmed, completion
            // is ignored, and a failed request shows a message and leaves the page open.
            TransactionHttpCom.putTaskExceptionFeedback(taskExceptionFeedback, mExceptionModel.getId())
                    .subscribe(new Subscriber<ExceptionModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.display(ContinueFeedbackActivity.this, "操作失败");
                        }

                        @Override
                        public void onNext(ExceptionModel exceptionModel) {
                            // A null body is handled like an error: the same failure message is
                            // shown and the page stays open.
                            if (exceptionModel != null) {
                                // Posted before finishing so that any receiver of this event can
                                // reload the exception list.
                                EventBus.postEvent("event_refresh_task_exception_list");

                                Intent intent = new Intent();
                                intent.putExtra("exception_model", exceptionModel);
                                // The updated record goes back under the "exception_model" key
                                // with RESULT_CANCELED as the result code, so a caller wanting the
                                // record has to read the extra instead of testing for RESULT_OK.
                                setResult(Activity.RESULT_CANCELED, intent);

                                finish();
                            } else {
                                ToastUtils.display(ContinueFeedbackActivity.this, "操作失败");
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
