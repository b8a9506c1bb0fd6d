package com.nd.ele.android.exp.period.vp.period.result;

import android.content.Context;

import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.period.vp.online.result.OnlineResultHeaderView;

/**
 * Head of the periodic result's answer card: the online result's head, without an exam name for
 * the analysis page.
 */
class PeriodResultHeaderView extends OnlineResultHeaderView {

    PeriodResultHeaderView(Context context) {
        super(context);
    }

    public void refreshView(Context context, PeriodicExamSession examSession, UserExamSession session,
            boolean canAnalyse) {
        // Passes a null exam name to the full refresh, so this head shows none.
        refreshView(context, examSession, session, canAnalyse, null);
    }
}
