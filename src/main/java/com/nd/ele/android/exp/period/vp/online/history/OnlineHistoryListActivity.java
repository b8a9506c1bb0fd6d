package com.nd.ele.android.exp.period.vp.online.history;

import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.vp.base.BaseHistoryListActivity;
import com.nd.ele.android.exp.period.vp.online.result.OnlineResultActivity;
import com.nd.ele.android.exp.period.vp.online.result.OnlineResultConfig;
import com.nd.hy.android.commons.data.Restore;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

/**
 * The user's sessions of an online exam; a tap opens the session's result.
 */
public class OnlineHistoryListActivity extends BaseHistoryListActivity {

    private static final String HISTORY_CONFIG = "history_config";

    @Restore(HISTORY_CONFIG)
    private Config mConfig;

    public static void launch(Context context, Config config) {
        Intent intent = new Intent(context, OnlineHistoryListActivity.class);
        intent.putExtra(HISTORY_CONFIG, config);
        context.startActivity(intent);
    }

    @Override
    protected Observable<List<UserExamSession>> loadSessions(DataLayer dataLayer) {
        return dataLayer.getOnlineExamGatewayService().getUserExamSessions(mConfig.getOnlineExamId());
    }

    @Override
    protected int getPassModel() {
        // The exam's pass model decides between accuracy and score, and whether a pass state
        // shows.
        return mConfig.getPassModel();
    }

    @Override
    protected String getTitleText() {
        // A fixed title, unlike the offline list, which shows the exam's name.
        return getString(R.string.ele_exp_ped_history_score);
    }

    @Override
    protected void openSession(UserExamSession session) {
        // No exam name and no restart button: the result is opened from history, not right after
        // answering.
        OnlineResultActivity.launch(this, new OnlineResultConfig(session.getUserExamSessionId(), null, false));
    }

    /**
     * Serializable, so it travels as an intent extra.
     */
    public static class Config implements Serializable {

        private String mOnlineExamId;

        private int mPassModel;

        public String getOnlineExamId() {
            return mOnlineExamId;
        }

        public int getPassModel() {
            return mPassModel;
        }

        public static class Builder {

            private String mOnlineExamId;

            /**
             * Stays 0, the score model, unless setPassModel is called.
             */
            private int mPassModel;

            public Builder setOnlineExamId(String onlineExamId) {
                mOnlineExamId = onlineExamId;
                return this;
            }

            public Builder setPassModel(int passModel) {
                mPassModel = passModel;
                return this;
            }

            public Config build() {
                Config config = new Config();
                config.mOnlineExamId = mOnlineExamId;
                config.mPassModel = mPassModel;
                return config;
            }
        }
    }
}
