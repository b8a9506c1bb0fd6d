/*
 * Adapter for a particle exercise quiz item. It shows the title and an enter button and, outside
 * analyse mode, a line saying whether the quiz is done. Tapping enter first checks that the needed
 * component exists, then opens ParticleResponseDialogFragment in response mode or
 * ParticleAnalyseDialogFragment otherwise. Both dialogs receive the quiz id and position. After
 * the response dialog saves an answer, it posts PARTICLE_USER_ANSWER_CHANGE with the position.
 * setUserAnswerResult receives that event and refreshes the status line. getQuizView also calls it
 * directly to show the initial state.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.particle;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.widget.CommonToast;
import com.nd.ele.android.exp.core.common.helper.ComponentHelper;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.velsavan.android.rt.RichTextView;

class ParticleQuizPlayerAdapter extends BaseQuizPlayerAdapter {

    public static final String TAG = "ParticleQuizPlayerAdapter";

    /**
     * Set on each getQuizView call. It is compared with event positions so that only the matching
     * adapter updates.
     */
    private int mPosition;

    private RichTextView mRtvTitle;
    private TextView mTvUserAnswerResult;
    private TextView mTvEnter;

    {
        // Runs right after the base constructor, so the layout exists before findView is used.
        setContentView(R.layout.ele_exp_core_view_player_interact);
    }

    ParticleQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig config) {
        super(context, problemContext, config);
    }

    @Override
    public View getQuizView(int position) {
        mPosition = position;
        initView();
        initEvent();
        loadQuizTitle();
        // Called directly once here for the initial done or undone state; later updates arrive
        // through the event.
        setUserAnswerResult(mPosition);
        return getView();
    }

    @Override
    public void showAnalyseResult() {
        // 不显示分析结果。
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mRtvTitle = findView(R.id.rtv_title);
        mTvUserAnswerResult = findView(R.id.tv_user_answer_result);
    }

    private void initEvent() {
        mTvEnter = findView(R.id.tv_enter);

        if (getProblemContext().isResponseType(mPosition)) {
            mTvEnter.setText(R.string.ele_exp_core_answer_quiz);
        } else {
            mTvEnter.setText(R.string.ele_exp_core_analyse_quiz);
        }

        mTvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });
    }

    private void loadQuizTitle() {
        mRtvTitle.setHtmlFromString(ExpResourceManager.getInteractionQuizTitle(getProblemContext(), mPosition));
        // Posted after the title is set, carrying this quiz's position.
        EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", mPosition);
    }

    /**
     * 设置用户答案结果。
     */
    @ReceiveEvents(name = "ele.exp.core.PARTICLE_USER_ANSWER_CHANGE")
    private void setUserAnswerResult(int quizPosition) {
        // Events for other positions are ignored, and nothing is shown in analyse mode, where the
        // status view keeps its layout visibility.
        if (mPosition == quizPosition && !getProblemContext().isAnalyseType(mPosition)) {
            boolean isDone = getProblemContext().isQuizDone(mPosition);

            mTvUserAnswerResult.setVisibility(View.VISIBLE);
            mTvUserAnswerResult.setText(isDone ? R.string.ele_exp_core_user_answer_done : R.string.ele_exp_core_user_answer_undone);
            // Done shows ele_exp_color14 and undone shows ele_exp_color13, each paired with the
            // matching text.
            mTvUserAnswerResult.setTextColor(AppContextUtil.getColor(isDone ? R.color.ele_exp_color14 : R.color.ele_exp_color13));
        }
    }



    private void enter() {
        // The dialogs need a FragmentActivity's support FragmentManager. With any other context
        // the tap does nothing.
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }

        FragmentActivity activity = (FragmentActivity) getContext();
        if (getProblemContext().isResponseType(mPosition)) {
            // Response mode needs the exercise-master component. If it is missing, a toast is
            // shown and no dialog opens.
            if (!ComponentHelper.isParticleExerciseMasterExist()) {
                CommonToast.show(getContext(), R.string.ele_exp_com_no_support);
                return;
            }

            ParticleResponseDialogFragment.showDialog(activity.getSupportFragmentManager(),
                    new ParticleResponseDialogFragment.Config.Builder()
                        .setQuestionId(ExpPaperManager.findQuizIdByIndex(mPosition))
                        .setQuizPosition(mPosition)
                        .build());
        } else {
            // Analyse mode checks for the exercise-weaver component instead.
            if (!ComponentHelper.isParticleExerciseWeaverExist()) {
                CommonToast.show(getContext(), R.string.ele_exp_com_no_support);
                return;
            }

            ParticleAnalyseDialogFragment.showDialog(activity.getSupportFragmentManager(),
                    new ParticleAnalyseDialogFragment.Config.Builder()
                            .setQuestionId(ExpPaperManager.findQuizIdByIndex(mPosition))
                            .setQuizPosition(mPosition)
                            .build());
        }
    }
}
