package com.nd.sdp.relation.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.relation.presenter.QuestionAnswerPresenter;
import com.nd.sdp.relation.util.ToastUtil2;
import com.nd.sdp.relation.view.IView;
import com.nd.sdp.relationsdk.bean.Question;

/**
 * Answers the verification question of user "choose_uid" (text in extra "question"). A passed
 * answer (POST question/{uid}/valid) opens ChooseRelationActivity with the uid and the answer.
 */
public class AnswerQuestionActivity extends RelationBaseActivity implements IView<Question> {

    private long uid;
    private String question;
    private EditText edtAnswer;
    private QuestionAnswerPresenter presenter;

    @Override
    protected void initIntent() {
        uid = getIntent().getLongExtra("choose_uid", 0L);
        // May be null; the TextView then shows nothing.
        question = getIntent().getStringExtra("question");
    }

    @Override
    protected void initView() {
        setToolBarTitle(R.string.relation_answer_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvQuestion = new TextView(this);
        tvQuestion.setId(R.id.relation_tv_question);
        tvQuestion.setText(question);
        edtAnswer = new EditText(this);
        edtAnswer.setId(R.id.edt_answer);
        edtAnswer.setHint(R.string.relation_manage_permits_qes_aws);
        Button submit = new Button(this);
        submit.setId(R.id.tv_submit);
        submit.setText(R.string.relation_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(tvQuestion);
        root.addView(edtAnswer);
        root.addView(submit);
        setContentView(root);
    }

    private void submit() {
        // Whitespace is trimmed, so an all-space answer counts as empty and is never sent.
        String answer = edtAnswer.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            ToastUtil2.showToastRes(this, R.string.relation_common_error_first_txt);
            return;
        }
        // presenter is set in initData, which onCreate runs before any click can reach here.
        presenter.submitAnswer(uid, answer);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        presenter = new QuestionAnswerPresenter();
        presenter.attachView(this);
    }

    @Override
    protected String getStatisticPageId() {
        return null;
    }

    @Override
    public void setLoading(boolean pull2RefreshLoading) {
    }

    @Override
    public void setModel(Question model) {
        // Any passed check moves on; the returned Question is not read, only the typed answer.
        Intent intent = new Intent(this, ChooseRelationActivity.class);
        intent.putExtra("choose_uid", uid);
        // Trimmed the same way as in submit, so the next screen gets the answer that passed.
        intent.putExtra("setting.answer.key", edtAnswer.getText().toString().trim());
        startActivity(intent);
        // Finished so that Back from the next screen does not return to this page.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
