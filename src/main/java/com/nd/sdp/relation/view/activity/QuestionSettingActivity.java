/*
 * Edits a question and its answer. initIntent reads a Question from the starting intent's extras,
 * and initView fills the two fields from it. The submit button writes the edited text back into
 * that same object and passes it to QuestionAnswerPresenter. When the presenter returns a non-null
 * result, setModel hands the saved Question back to the caller under the same extra key with
 * RESULT_OK and closes the screen.
 */
package com.nd.sdp.relation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.relation.presenter.QuestionAnswerPresenter;
import com.nd.sdp.relation.util.ToastUtil2;
import com.nd.sdp.relation.view.IView;
import com.nd.sdp.relationsdk.bean.Question;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;

import utils.SocialErrorMsgHelper;

/**
 * 问题设置
 */
public class QuestionSettingActivity extends RelationBaseActivity implements View.OnClickListener, IView<Question> {

    private EditText edt_question;
    private EditText edt_answer;

    private Question mQuestion;

    private QuestionAnswerPresenter presenter;

    @Override
    protected int setViewResId() {
        return R.layout.relationship_set_requestion_and_answer;
    }

    @Override
    protected void initIntent() {

        Intent intent = getIntent();
        // getExtras() is used directly on the starting intent. When the key is absent, a toast is
        // shown and mQuestion stays null.
        Serializable object = intent.getExtras().getSerializable("setting.question.object.key");
        if (object != null) {
            mQuestion = (Question) object;
        } else {
            ToastUtil2.showToastRes(this, R.string.relation_common_error_first_txt);
        }

    }

    @Override
    protected void initView() {
        setToolBarTitle(R.string.relation_manage_permits_qes_title);
        edt_question = (EditText) findViewById(R.id.edt_question);
        edt_answer = (EditText) findViewById(R.id.edt_answer);

        // The submit listener is attached only when a question arrived, so without one the button
        // does nothing and onClick never touches a null mQuestion.
        if (mQuestion != null) {
            findViewById(R.id.tv_submit).setOnClickListener(this);
            edt_question.setText(mQuestion.getQuestion());
            edt_answer.setText(mQuestion.getAnswer());
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getStatisticPageId() {

        return null;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Validation runs before the id check, but tv_submit is the only view registered with this
        // listener.
        if (checkBlank()) {
            return;
        }
        if (id == R.id.tv_submit) {

            // Created at submit time rather than in initData, which is why onDestroy detaches it
            // only when it is non-null.
            presenter = new QuestionAnswerPresenter();
            presenter.attachView(this);

            mQuestion.setAnswer(edt_answer.getText().toString());
            mQuestion.setQuestion(edt_question.getText().toString());

            presenter.submitQuestion(mQuestion);
        }
    }

    private boolean checkBlank() {
        // A field counts as blank when it is empty or whitespace only, so "  " trims to "" and
        // fails. The question is checked first, so only one toast appears at a time.
        if (edt_question.getText() == null || StringUtils.isEmpty(edt_question.getText().toString()) || StringUtils.isEmpty(edt_question.getText().toString().trim())) {
            Toast.makeText(this, R.string.relation_manage_permits_qes_qes, Toast.LENGTH_LONG).show();
            return true;
        }

        if (edt_answer.getText() == null || StringUtils.isEmpty(edt_answer.getText().toString()) || StringUtils.isEmpty(edt_answer.getText().toString().trim())) {
            Toast.makeText(this, R.string.relation_manage_permits_qes_aws, Toast.LENGTH_LONG).show();
            return true;
        }

        return false;
    }

    @Override
    public void setLoading(boolean pull2RefreshLoading) {

    }

    @Override
    public void setModel(Question model) {

        // A null result leaves the screen open and shows nothing.
        if (model != null) {
            Intent intent = getIntent();
            Bundle iBundle = new Bundle();
            // Stores the returned model under the key initIntent read, reusing the incoming intent
            // as the result.
            iBundle.putSerializable("setting.question.object.key", model);
            intent.putExtras(iBundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void error(Throwable e) {
        // Only a DaoException produces a message, and the screen stays open so the user can
        // resubmit.
        if (e instanceof DaoException) {
            DaoException daoException = (DaoException) e;
            SocialErrorMsgHelper.toastDaoErrorMsg(this, daoException);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
