/*
 * Adapter for an oral-practice quiz item in the paper player. getQuizView stores the position,
 * binds the shared interact layout, and labels the enter button by whether the item is in response
 * or analyse mode. It then fills the rich-text title and posts a load-finished event with the
 * position. Tapping enter initialises OralHelper with the problem context and opens either the
 * oral response page, passing the time left before the paper's end time, or the oral analyse page.
 * onDestroy runs the base teardown and then releases OralHelper.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.velsavan.android.rt.RichTextView;

class OralQuizPlayerAdapter extends BaseQuizPlayerAdapter {
    public static final String TAG = "EnOralQuizPlayerAdapter";

    /**
     * Index of the quiz this adapter shows. It is set on each getQuizView call and read later by
     * the click handler, so a click acts on the most recently bound position.
     */
    private int mPosition;

    private TextView mTvEnter;
    private RichTextView mRtvTitle;

    {
        // Runs right after the base constructor, so the layout is set before any findView call in
        // getQuizView.
        setContentView(R.layout.ele_exp_core_view_player_interact);
    }

    OralQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig config) {
        super(context, problemContext, config);
    }

    @Override
    public View getQuizView(int position) {
        // Must be stored first, because initEvent and loadQuiz both read mPosition.
        mPosition = position;
        initView();
        initEvent();
        loadQuiz();
        return getView();
    }

    @Override
    public void showAnalyseResult() {
        // 英语不需要显示分析结果
    }

    private void initView() {
        mRtvTitle = findView(R.id.rtv_title);
    }

    private void initEvent() {
        mTvEnter = findView(R.id.tv_enter);

        // The same response-type check is repeated in enterEnOral, so the button label and the
        // page it opens always agree.
        if (getProblemContext().isResponseType(mPosition)) {
            mTvEnter.setText(R.string.ele_exp_core_answer_quiz);
        } else {
            mTvEnter.setText(R.string.ele_exp_core_analyse_quiz);
        }

        mTvEnter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                enterEnOral();

            }
        });
    }

    private void loadQuiz() {
        mRtvTitle.setHtmlFromString(ExpResourceManager.getInteractionQuizTitle(getProblemContext(), mPosition));
        // Tells listeners that the quiz at this position has finished loading; it is posted after
        // the title is set.
        EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", mPosition);
    }

    private void enterEnOral() {
        // Re-initialised on every tap, before either page is opened.
        OralHelper.init(getProblemContext());

        if (getProblemContext().isResponseType(mPosition)) {
            UserPaperAnswer userPaperAnswer = ExpCacheManager.getInstance().getUserPaperAnswer();
            // Stays 0 when no paper answer is cached, so the response page is then given no
            // remaining time.
            long surplusTime = 0;
            if (userPaperAnswer != null) {
                long currentTime = ServerTimeUtils.getServerTimeMillis();
                long submitTime = TimeUtils.formatLong(userPaperAnswer.getEndTime());
                // The millisecond gap between end time and server time, in whole seconds; end
                // 1,000,600,000 and now 1,000,000,000 give 600. The result is negative once the
                // end time has passed.
                surplusTime = (submitTime - currentTime) / 1000;
            }

            ExpGoPageHelper.toOralResponse(getContext(), ExpPaperManager.findQuizIdByIndex(mPosition), surplusTime);
        } else {
            ExpGoPageHelper.toOralAnalyse(getContext(), ExpPaperManager.findQuizIdByIndex(mPosition));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after the base teardown.
        OralHelper.onDestroy();
    }
}
