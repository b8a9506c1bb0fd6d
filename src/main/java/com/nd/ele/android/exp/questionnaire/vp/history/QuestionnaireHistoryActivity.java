package com.nd.ele.android.exp.questionnaire.vp.history;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.vp.base.BaseHistoryListActivity;
import com.nd.hy.android.commons.data.Restore;

import java.util.List;

import rx.Observable;

/**
 * The user's answers of a questionnaire, under the questionnaire's name.
 */
public class QuestionnaireHistoryActivity extends BaseHistoryListActivity {

    /**
     * This key must match the one launch puts the config under, or mConfig is not restored.
     */
    private static final String HISTORY_CONFIG = "history_config";
    /** A questionnaire has no passing: its sessions show no pass state. */
    private static final int PASS_MODEL_NONE = 2;

    @Restore(HISTORY_CONFIG)
    private QuestionnaireHistoryConfig mConfig;

    public static void launch(Context context, QuestionnaireHistoryConfig config) {
        Intent intent = new Intent(context, QuestionnaireHistoryActivity.class);
        intent.putExtra(HISTORY_CONFIG, config);
        context.startActivity(intent);
    }

    @Override
    protected Observable<List<UserExamSession>> loadSessions(DataLayer dataLayer) {
        // These are the sessions of the questionnaire id given at launch.
        return dataLayer.getQuestionnaireGatewayService().getUserExamSessions(mConfig.getQuestionnaireId());
    }

    @Override
    protected int getPassModel() {
        return PASS_MODEL_NONE;
    }

    @Override
    protected String getTitleText() {
        String name = mConfig.getQuestionnaireName();
        // A null or empty name falls back to the generic history title.
        return TextUtils.isEmpty(name) ? getString(R.string.ele_exp_questionnaire_history) : name;
    }
}
