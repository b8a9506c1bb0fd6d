package com.nd.ele.android.exp.period.vp.offline.history;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.vp.base.BaseHistoryListActivity;
import com.nd.hy.android.commons.data.Restore;

import java.util.List;

import rx.Observable;

/**
 * The user's records of an offline exam, titled with the exam's name: scores entered after a paper
 * exam, with no answers to open.
 */
public class OfflineHistoryListActivity extends BaseHistoryListActivity {

    private static final String HISTORY_CONFIG = "history_config";

    @Restore(HISTORY_CONFIG)
    private OfflineHistoryListConfig mConfig;

    public static void launch(Context context, OfflineHistoryListConfig config) {
        Intent intent = new Intent(context, OfflineHistoryListActivity.class);
        intent.putExtra(HISTORY_CONFIG, config);
        context.startActivity(intent);
    }

    @Override
    protected Observable<List<UserExamSession>> loadSessions(DataLayer dataLayer) {
        // The same gateway call as the online list; the offline exam is named by its online exam
        // id.
        return dataLayer.getOnlineExamGatewayService().getUserExamSessions(mConfig.getOnlineExamId());
    }

    /**
     * Always model 0: scores with a pass state. Taps do nothing, as openSession is not overridden.
     */
    @Override
    protected int getPassModel() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return mConfig.getExamName();
    }
}
