/*
 * Shows the analysis of a particle exercise question in a full-screen dialog backed by
 * ExerciseWeaverContainer. showDialog stores a Config holding a question id and quiz position as a
 * serializable argument, and @Restore reads it back into mConfig. afterCreate sets up the header,
 * the dismiss listener and the container, then loads the question. The problem context must be
 * fetched before loading, because loading reads the user's stored answer from it. The question id
 * and the parsed answer are wrapped in ParticleAnalyseData, serialised to JSON and handed to the
 * container's loadAnalysis.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.particle;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.particle.data.ParticleAnalyseData;
import com.nd.ele.android.exp.data.util.ObjectMapperWrapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverContainer;

import java.io.Serializable;

public class ParticleAnalyseDialogFragment extends BaseCoreDialogFragment {

    public static final String TAG = "ParticleAnalyseDialogFragment";

    private static final String CONFIG = "config";

    /**
     * Filled from the argument stored under CONFIG, and read in loadQuestion and
     * getUserAnswerContent.
     */
    @Restore(CONFIG)
    private Config mConfig;

    private View mViewHeader;

    private ProblemContext mProblemContext;
    private ExerciseWeaverContainer mExerciseWeaverContainer;

    public static void showDialog(FragmentManager fragmentManager, Config config) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                // The Config must be Serializable to go through putSerializable.
                return (DialogFragment) FragmentBuilder.create(new ParticleAnalyseDialogFragment()).putSerializable(CONFIG, config).build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_particle_analyse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style combined with a full-screen dialog theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleExpComFullDialog);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        // Must run before loadQuestion, which uses both the container and mProblemContext that are
        // created here.
        initParticle();
        loadQuestion();
    }

    private void initView() {
        mViewHeader = findView(R.id.view_header);
    }

    private void initListener() {
        mViewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initParticle() {
        FrameLayout flContainer = findView(R.id.fl_container);
        mExerciseWeaverContainer = new ExerciseWeaverContainer(getActivity(), flContainer);
        // Taken from the shared cache rather than from the caller.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
    }

    private void loadQuestion() {
        Object answerContent = getUserAnswerContent();
        // answerContent is null when the user has no answer, so the analysis is then built with a
        // null answer.
        ParticleAnalyseData particleData = new ParticleAnalyseData(mConfig.getQuestionId(), answerContent);
        // The container receives the question id and the answer as a single JSON string.
        String analysisJsonData = ObjectMapperWrapperUtils.writeValueAsString(particleData);
        ExpLog.d(TAG, "analysisJsonData=" + analysisJsonData);

        mExerciseWeaverContainer.loadAnalysis(analysisJsonData);
    }

    /**
     * 获取用户的答案内容，无答案时返回 null。
     */
    private Object getUserAnswerContent() {
        Answer userAnswer = mProblemContext.getUserAnswer(mConfig.getQuizPosition());
        // An empty content string is treated the same as a missing answer. Any other content is
        // parsed as JSON into a generic object rather than a fixed type.
        return userAnswer == null || TextUtils.isEmpty(userAnswer.getContentStr())
                ? null : ObjectMapperWrapperUtils.readValue(userAnswer.getContentStr(), Object.class);
    }

    /**
     * Values passed to the dialog. It is immutable once built, because the fields are written only
     * by the Builder.
     */
    public static class Config implements Serializable {
        private String mQuestionId;
        private int mQuizPosition;

        public String getQuestionId() {
            return mQuestionId;
        }

        public int getQuizPosition() {
            return mQuizPosition;
        }

        /**
         * A field left unset stays at its default: null for the question id and 0 for the
         * position.
         */
        public static class Builder {

            private String mQuestionId;
            private int mQuizPosition;

            public Builder setQuestionId(String questionId) {
                mQuestionId = questionId;
                return this;
            }

            public Builder setQuizPosition(int quizPosition) {
                mQuizPosition = quizPosition;
                return this;
            }

            public Config build() {
                Config config = new Config();
                config.mQuestionId = mQuestionId;
                config.mQuizPosition = mQuizPosition;
                return config;
            }
        }
    }
}
