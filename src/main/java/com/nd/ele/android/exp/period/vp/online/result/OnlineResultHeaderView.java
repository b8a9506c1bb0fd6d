package com.nd.ele.android.exp.period.vp.online.result;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.period.vp.director.PeriodDramaAnalyseDirector;

/**
 * Head of a result page's answer card: the session's score (or that it waits for marking), pass
 * state, right answers and time taken, and the way into the analysis once the session is marked.
 */
public class OnlineResultHeaderView extends LinearLayout {

    private final TextView mTvScore;
    private final TextView mTvPassState;
    private final TextView mTvCorrectCount;
    private final TextView mTvDuration;
    private final TextView mTvAnalyse;

    public OnlineResultHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // RecyclerView params, because the header is added to the answer card's list.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Attaches the layout to this view, so the lookups below find their views in it.
        LayoutInflater.from(context).inflate(R.layout.ele_exp_ped_view_result_header, this, true);
        mTvScore = (TextView) findViewById(R.id.tv_result_score);
        mTvPassState = (TextView) findViewById(R.id.tv_result_pass_state);
        mTvCorrectCount = (TextView) findViewById(R.id.tv_result_correct_count);
        mTvDuration = (TextView) findViewById(R.id.tv_result_duration);
        mTvAnalyse = (TextView) findViewById(R.id.tv_analyse);
    }

    /** Accuracy for the pass models 1 and 2, else the score, e.g. "85%" or "72.5 points". */
    public static String scoreText(Context context, UserExamSession session, int passModel) {
        // Accuracy is shown as given, with no rounding: 85 gives "85%".
        if (passModel == 1 || passModel == 2) {
            return session.getAccuracy() + "%";
        }
        return NumberUtil.decimalFormatScore(session.getScore(), 1) + " " + context.getString(R.string.ele_exp_ped_score_unit);
    }

    public void refreshView(final Context context, PeriodicExamSession examSession, final UserExamSession session,
            boolean canAnalyse, final String examName) {
        // With no session the whole header is hidden.
        if (session == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Missing exam data falls back to model 0, the score.
        int passModel = examSession == null || examSession.getExam() == null ? 0 : examSession.getExam().getPassModel();
        // Status 2 means marked, the same test as the history list uses.
        boolean marked = session.getStatus() == 2;
        if (marked) {
            mTvScore.setText(scoreText(context, session, passModel));
            // Pass and fail get different colors; an unmarked session gets a third.
            mTvScore.setTextColor(getResources().getColor(session.isPassed() ? R.color.ele_exp_color20 : R.color.ele_exp_color13));
        } else {
            mTvScore.setText(R.string.ele_exp_ped_status_wait_for_mark);
            mTvScore.setTextColor(getResources().getColor(R.color.ele_exp_color5));
        }
        // Model 2 counts right and wrong only, with no pass line.
        if (marked && passModel != 2) {
            mTvPassState.setVisibility(VISIBLE);
            mTvPassState.setText(session.isPassed() ? R.string.ele_exp_ped_passed : R.string.ele_exp_ped_exam_fail);
        } else {
            mTvPassState.setVisibility(GONE);
        }
        // e.g. the label, three spaces, then "8/10" for 8 right of 10 questions.
        mTvCorrectCount.setText(context.getString(R.string.ele_exp_ped_correct_count) + "   "
                + session.getCorrectQuestionNumber() + "/" + session.getTotalQuestionNumber());
        // A cost time of zero or less hides the duration row.
        if (session.getFixCostTime() > 0) {
            mTvDuration.setVisibility(VISIBLE);
            mTvDuration.setText(context.getString(R.string.ele_exp_ped_duration_title) + "   "
                    + DateUtils.formatRemainTime(context, session.getFixCostTime()));
        } else {
            mTvDuration.setVisibility(GONE);
        }
        // The analysis opens only for a marked session, and only where the caller allows it.
        if (marked && canAnalyse) {
            mTvAnalyse.setVisibility(VISIBLE);
            // The listener is replaced on each refresh, so it holds the latest session and exam
            // name.
            mTvAnalyse.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the session's analysis through the period director, with a feedback
                    // button.
                    StandardAnalyseContainerActivity.launch(context, new StandardAnalyseContainerConfig.Builder()
                            .setSessionId(session.getUserExamSessionId())
                            .setDramaDirectorClass(PeriodDramaAnalyseDirector.class)
                            .setFloatBtnConfig(new ExpFloatBtnConfig.Builder().setShowFeedback(true).build())
                            .setExamName(examName)
                            .build());
                }
            });
        } else {
            mTvAnalyse.setVisibility(GONE);
        }
    }
}
