package com.nd.sdp.relation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.relation.Constants;
import com.nd.sdp.relation.presenter.QuestionPresenter;
import com.nd.sdp.relation.view.IQuestionView;
import com.nd.sdp.relationsdk.bean.Question;

import java.io.Serializable;

/**
 * "Who may build a relation with me": loads my verification question (GET question), lets me turn
 * it on/off (PUT question) and edit it in QuestionSettingActivity.
 */
public class CreateRelationshipWithMeActivity extends RelationBaseActivity implements IQuestionView {

    private QuestionPresenter presenter;
    private Question mQuestion;
    private Switch swEnabled;
    private TextView tvQuestion;
    /**
     * True while the switch is set from loaded data, so that change is not sent back as a save.
     */
    private boolean binding;

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        setToolBarTitle(R.string.relation_manage_permits_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        swEnabled = new Switch(this);
        swEnabled.setId(R.id.relation_sw_question_enabled);
        swEnabled.setText(R.string.relation_manage_permits_qes_title);
        tvQuestion = new TextView(this);
        tvQuestion.setId(R.id.relation_tv_question);
        Button edit = new Button(this);
        edit.setId(R.id.relation_btn_edit_question);
        edit.setText(R.string.relation_manage_permits_qes_qes);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateRelationshipWithMeActivity.this, QuestionSettingActivity.class);
                Bundle bundle = new Bundle();
                // An empty Question when none has loaded yet, so the setting screen always gets an
                // object.
                bundle.putSerializable(Constants.SETTING_QUESTION_OBJECT_KEY, mQuestion == null ? new Question() : mQuestion);
                intent.putExtras(bundle);
                startActivityForResult(intent, Constants.SETTING_QUESTION_AND_ANSWER_REQUEST_CODE);
            }
        });
        root.addView(swEnabled);
        root.addView(tvQuestion);
        root.addView(edit);
        setContentView(root);
    }

    @Override
    protected void initListener() {
        swEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (binding) {
                    return;
                }
                // Before the question loads, this sends a new Question that, with null fields left
                // out, carries only enabled.
                Question q = mQuestion == null ? new Question() : mQuestion;
                // mQuestion itself is changed, even if the save later fails.
                q.setEnabled(isChecked);
                presenter.saveQuestion(q);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new QuestionPresenter(this);
        presenter.attachView(this);
        presenter.loadQuestion();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel or a missing extra leaves the current question as it is.
        if (requestCode == Constants.SETTING_QUESTION_AND_ANSWER_REQUEST_CODE && resultCode == RESULT_OK
                && data != null && data.getExtras() != null) {
            Serializable object = data.getExtras().getSerializable(Constants.SETTING_QUESTION_OBJECT_KEY);
            if (object instanceof Question) {
                setQuestion((Question) object);
            }
        }
    }

    @Override
    protected String getStatisticPageId() {
        return null;
    }

    @Override
    public void setQuestion(Question question) {
        mQuestion = question;
        // setChecked fires the change listener; binding makes it skip the save.
        binding = true;
        swEnabled.setChecked(question != null && question.isEnabled());
        binding = false;
        // A null question clears the text.
        tvQuestion.setText(question == null ? null : question.getQuestion());
    }

    @Override
    public void getQuestionError(Throwable e) {
        error(e);
    }

    @Override
    public void setLoading(boolean pull2RefreshLoading) {
    }

    @Override
    public void setModel(Question model) {
        setQuestion(model);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
