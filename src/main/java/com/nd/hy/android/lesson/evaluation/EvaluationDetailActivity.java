package com.nd.hy.android.lesson.evaluation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.hy.android.lesson.data.model.Evaluation;

/**
 * An evaluation's detail: its paper (questions, pass line, attempts, time), the user's result,
 * and the buttons to take it and to see the analysis of the last answer.
 */
public class EvaluationDetailActivity extends AppCompatActivity implements EvaluationDetailContract.View {

    /**
     * The extra key that carries the config from launch() to onCreate; both sides must use this
     * one constant.
     */
    private static final String KEY_CONFIG = "evaluation_detail_config";
    /** The study activity status of a user who has not answered yet. */
    private static final int STATUS_NOT_ANSWERED = 0;
    /** The study activity status of a passed evaluation. */
    private static final int STATUS_PASSED = 1;

    private EvaluationDetailContract.Presenter mPresenter;
    private TextView mTvTitle;
    private TextView mTvPaperInfo;
    private TextView mTvStatus;
    private TextView mTvMessage;
    private View mLoading;
    private Button mBtnResponse;
    private Button mBtnAnalyse;
    private boolean mRefreshOnResume;

    public static void launch(Context context, EvaluationDetailConfig config) {
        Intent intent = new Intent(context, EvaluationDetailActivity.class);
        intent.putExtra(KEY_CONFIG, config);
        // A context that is not an Activity has no task to start into, so Android requires
        // NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_lesson_activity_evaluation_detail);
        mTvTitle = (TextView) findViewById(R.id.e_lesson_eva_title);
        mTvPaperInfo = (TextView) findViewById(R.id.e_lesson_eva_paper_info);
        mTvStatus = (TextView) findViewById(R.id.e_lesson_eva_status);
        mTvMessage = (TextView) findViewById(R.id.e_lesson_eva_message);
        mLoading = findViewById(R.id.e_lesson_eva_loading);
        mBtnResponse = (Button) findViewById(R.id.e_lesson_eva_response);
        mBtnAnalyse = (Button) findViewById(R.id.e_lesson_eva_analyse);
        // The listeners read mPresenter only when tapped, after onCreate has set it below.
        mBtnResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.createUserExamSession();
            }
        });
        mBtnAnalyse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickAnalyseBtn();
            }
        });
        // Started without launch(), the extra is absent and the presenter is given null.
        EvaluationDetailConfig config = (EvaluationDetailConfig) getIntent().getSerializableExtra(KEY_CONFIG);
        mPresenter = new EvaluationDetailPresenter(this, config);
        mPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set through setRefreshOnResume. It is cleared first, so each time it is set gives one
        // refresh. The take button stays disabled until the presenter turns the response indicator
        // off.
        if (mRefreshOnResume) {
            mRefreshOnResume = false;
            setResponseLoadingIndicator(true);
            // Not a first request; the current time is passed as the latest answer time.
            mPresenter.getStudyActivityInfo(false, System.currentTimeMillis());
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before super.onDestroy, while the views still exist.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The message is hidden either way, so turning loading off shows nothing until content or
        // an error follows.
        mLoading.setVisibility(active ? View.VISIBLE : View.GONE);
        mTvMessage.setVisibility(View.GONE);
    }

    @Override
    public void setResponseLoadingIndicator(boolean active) {
        // The take button is disabled while the request runs, so a second tap cannot start another
        // session.
        mBtnResponse.setEnabled(!active);
    }

    @Override
    public void setRefreshOnResume(boolean refresh) {
        mRefreshOnResume = refresh;
    }

    @Override
    public void showErrorIndicator(String message) {
        mLoading.setVisibility(View.GONE);
        mTvMessage.setVisibility(View.VISIBLE);
        // A null or empty message falls back to the generic load-fail text.
        mTvMessage.setText(TextUtils.isEmpty(message) ? getString(R.string.e_lesson_load_fail) : message);
    }

    @Override
    public void showToast(String message) {
        // A null or empty message shows no toast at all.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showTitleView(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void showPaperInfoView(String questionCount, String qualified, String answerCount, String answerTime) {
        StringBuilder info = new StringBuilder();
        // Null or empty parts are skipped and the rest joined by newlines: ("a", "", "c", null)
        // gives "a\nc".
        for (String line : new String[]{questionCount, qualified, answerCount, answerTime}) {
            if (!TextUtils.isEmpty(line)) {
                info.append(info.length() == 0 ? "" : "\n").append(line);
            }
        }
        mTvPaperInfo.setText(info);
    }

    @Override
    public void showResultStatusView(int status) {
        // Any status other than 0 and 1 is shown as not passed.
        int textId = status == STATUS_NOT_ANSWERED ? R.string.ele_lesson_eva_status_not_answered
                : status == STATUS_PASSED ? R.string.ele_lesson_eva_status_passed : R.string.ele_lesson_eva_status_not_passed;
        mTvStatus.setText(textId);
    }

    @Override
    public void showResultView(int status, String ruleType, Evaluation.RuleValue ruleValue,
                               BusinessCourseStudyActivityVo.ExtraData extraData) {
        // Only makes the status visible; rule type, rule value and extra data are not used here.
        mTvStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResponseAndAnalyseView(int status, String ruleType, BusinessCourseStudyActivityVo.ExtraData extraData) {
        // Passed hides the take button, and not answered hides the analysis. Any other status
        // shows both.
        mBtnResponse.setVisibility(status == STATUS_PASSED ? View.GONE : View.VISIBLE);
        mBtnAnalyse.setVisibility(status == STATUS_NOT_ANSWERED ? View.GONE : View.VISIBLE);
    }
}
