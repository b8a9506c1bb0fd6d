package com.nd.ele.android.exp.ability.vp.history;

import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.vp.base.BaseHistoryListActivity;
import com.nd.ele.android.exp.period.vp.online.history.OnlineHistoryListActivity;
import com.nd.hy.android.commons.data.Restore;

import java.util.List;

import rx.Observable;

/**
 * The user's sessions of an ability exam, with their scores.
 */
public class AbilityHistoryListActivity extends BaseHistoryListActivity {

    private static final String HISTORY_CONFIG = "history_config";

    @Restore(HISTORY_CONFIG)
    private OnlineHistoryListActivity.Config mConfig;

    public static void launch(Context context, OnlineHistoryListActivity.Config config) {
        Intent intent = new Intent(context, AbilityHistoryListActivity.class);
        intent.putExtra(HISTORY_CONFIG, config);
        context.startActivity(intent);
    }

    @Override
    protected Observable<List<UserExamSession>> loadSessions(DataLayer dataLayer) {
        // The ability exam's id travels in the config's online exam id, and the ability gateway
        // service is asked for its sessions.
        return dataLayer.getAbilityGatewayService().getUserExamSessions(mConfig.getOnlineExamId());
    }

    @Override
    protected int getPassModel() {
        return mConfig.getPassModel();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.ele_exp_ability_history);
    }

    /** Launch settings: the exam's id and how its sessions pass (0 score, 1 accuracy, 2 right or wrong). */
    public static class Config extends OnlineHistoryListActivity.Config {
    }
}
