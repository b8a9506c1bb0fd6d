package com.nd.ele.android.exp.period.vp.period.history;

import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.vp.base.BaseHistoryListActivity;
import com.nd.ele.android.exp.period.vp.period.result.PeriodResultActivity;
import com.nd.ele.android.exp.period.vp.period.result.PeriodResultConfig;
import com.nd.hy.android.commons.data.Restore;

import java.util.List;

import rx.Observable;

/**
 * The user's sessions of a periodic exam; a tap opens the session's result.
 */
public class PeriodHistoryListActivity extends BaseHistoryListActivity {

    /**
     * This key must match the one launch puts the config under, or mConfig is not restored.
     */
    private static final String HISTORY_CONFIG = "history_config";

    @Restore(HISTORY_CONFIG)
    private PeriodHistoryListConfig mConfig;

    public static void launch(Context context, PeriodHistoryListConfig config) {
        Intent intent = new Intent(context, PeriodHistoryListActivity.class);
        intent.putExtra(HISTORY_CONFIG, config);
        context.startActivity(intent);
    }

    @Override
    protected Observable<List<UserExamSession>> loadSessions(DataLayer dataLayer) {
        // These are the sessions of the exam id given at launch.
        return dataLayer.getPeriodGatewayService().getUserExamSessions(mConfig.getPeriodExamId());
    }

    @Override
    protected int getPassModel() {
        return mConfig.getPassModel();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.ele_exp_ped_history_score);
    }

    @Override
    protected void openSession(UserExamSession session) {
        // The exam name is null, so the result page takes the name from the loaded result. false
        // keeps the restart button and bottom bar hidden.
        PeriodResultActivity.launch(this, new PeriodResultConfig(session.getUserExamSessionId(), null, false));
    }
}
