package com.nd.ele.android.exp.questionnaire.vp.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.questionnaire.vp.base.QuestionnaireBaseActivity;
import com.nd.ele.android.exp.questionnaire.vp.prepare.QuestionnairePrepareActivity;

/**
 * The exam player's test page for questionnaires: a questionnaire id and a button that opens its
 * prepare page.
 */
public class QuestionnaireTestActivity extends QuestionnaireBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_main_sample_id;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Final because the anonymous click listener reads it.
        final EditText etId = findView(R.id.et_sample_id);
        Button btnOpen = findView(R.id.btn_sample_open);
        // Replaces the layout's button text with the prepare label.
        btnOpen.setText(R.string.ele_exp_questionnaire_prepare);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes as typed, with no trimming or empty check.
                QuestionnairePrepareActivity.launch(v.getContext(), etId.getText().toString());
            }
        });
    }
}
