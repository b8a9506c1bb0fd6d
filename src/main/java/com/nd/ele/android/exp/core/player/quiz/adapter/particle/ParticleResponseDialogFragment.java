/*
 * Lets the user answer a particle exercise question inside ExerciseMasterContainer in a
 * full-screen dialog, and saves that answer into the shared ProblemContext. afterCreate first
 * binds the views and their listeners. It then creates the container with its callbacks and
 * fetches the problem context. Last, it loads the question by id along with the current screen
 * orientation. The container calls back through getAnswer to pre-fill the user's stored answer.
 * Save asks the container for the current answer, which arrives in onGetAnswerResult. That
 * callback stores the answer, posts PARTICLE_USER_ANSWER_CHANGE with the position, and closes the
 * dialog. Tapping the header or Cancel closes the dialog without saving.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.particle;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.courseware.exercisemaster.ExerciseMasterContainer;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterListener;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Question;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class ParticleResponseDialogFragment extends BaseCoreDialogFragment {

    public static final String TAG = "ParticleResponseDialogFragment";

    private static final String CONFIG = "config";

    /**
     * Filled from the argument stored under CONFIG by showDialog. It supplies the question id and
     * the quiz position.
     */
    @Restore(CONFIG)
    private Config mConfig;

    /**
     * Orientation values written into the container config by loadQuestion.
     */
    private static final String SCREEN_ORIENTATION_PORTRAIT = "portrait";
    private static final String SCREEN_ORIENTATION_LANDSCAPE = "landscape";


    private View mViewHeader;
    private TextView mTvSave;
    private TextView mTvCancel;

    private ProblemContext mProblemContext;
    private ExerciseMasterContainer mExerciseMasterContainer;

    public static void showDialog(FragmentManager fragmentManager, Config config) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return (DialogFragment) FragmentBuilder.create(new ParticleResponseDialogFragment()).putSerializable(CONFIG, config).build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_particle_respone;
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
        // Must run before loadQuestion, because the container and its listener have to exist
        // before a question is loaded.
        initParticle();
        loadQuestion();
    }

    private void initView() {
        mViewHeader = findView(R.id.view_header);
        mTvSave = findView(R.id.tv_save);
        mTvCancel = findView(R.id.tv_cancel);
    }

    private void initListener() {
        mViewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only requests the answer, and its return value is unused. The dialog stays open;
                // saving and dismissing happen in onGetAnswerResult.
                mExerciseMasterContainer.getCurrentAnswerData();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void loadQuestion() {
        com.nd.sdp.courseware.exercisemaster.model.Config config = new com.nd.sdp.courseware.exercisemaster.model.Config();
        // Read from the configuration at load time; any value other than portrait maps to
        // landscape.
        config.orientation = isScreenOrientationPortrait() ? SCREEN_ORIENTATION_PORTRAIT : SCREEN_ORIENTATION_LANDSCAPE;

        Question question = new Question();
        // Only the id is set on the question; the container loads the rest.
        question.questionId = mConfig.getQuestionId();

        mExerciseMasterContainer.loadQuestion(question, config);
    }

    /**
     * 获取用户答案。
     */
    private Answer getUserAnswer() {
        // Returns null when there is no stored answer, when its content string is null, or when
        // parsing fails with an IOException.
        com.nd.hy.android.problem.core.model.answer.Answer answer = mProblemContext.getUserAnswer(mConfig.getQuizPosition());
        if (answer != null) {
            String userAnswerJson = answer.getContentStr();
            if (userAnswerJson != null) {
                ExpLog.d(TAG, "#getUserAnswer(), userAnswerJson=" + userAnswerJson);
                try {
                    Answer particleAnswer = new Answer();
                    particleAnswer.questionId = mConfig.getQuestionId();
                    // The stored JSON is parsed into a raw Map for the container's userAnswer
                    // field.
                    particleAnswer.userAnswer = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
                    return particleAnswer;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        return null;
    }

    /**
     * 保存用户的作答。
     */
    private void saveUserAnswer(Answer particleAnswer) {
        // A null answer or a null userAnswer is logged, and nothing is written to the problem
        // context.
        if (particleAnswer == null) {
            ExpLog.e(TAG, "answer is null.");
            return;
        }

        Object dataAnswer = particleAnswer.userAnswer;
        if (dataAnswer == null) {
            ExpLog.d(TAG, "answer content is null.");
            return;
        }

        ExpLog.d(TAG, "#saveUserAnswer(), userAnswerJson=" + dataAnswer.toString());
        ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
        // Creates an answer slot for this position if none exists yet, so the writes below always
        // have a target.
        com.nd.hy.android.problem.core.model.answer.Answer userAnswer = problemContext.getUserAnswerIfNullCreate(mConfig.getQuizPosition());

        // If serialisation throws, the value stays null and null is passed on as the content.
        String userAnswerJson = null;
        try {
            userAnswerJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(dataAnswer);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        userAnswer.syncSetContentAndSetWaitSubmitState(userAnswerJson);
        // The result is computed from the raw answer data, not from the JSON string.
        userAnswer.setResult(ExpAnswerObtainManager.formatParticleUserAnswerResult(dataAnswer));
        // ParticleQuizPlayerAdapter receives this event and refreshes its done or undone line for
        // the matching position.
        EventBus.postEvent("ele.exp.core.PARTICLE_USER_ANSWER_CHANGE", mConfig.getQuizPosition());
    }

    private void initParticle() {
        FrameLayout flContainer = findView(R.id.fl_container);
        mExerciseMasterContainer = new ExerciseMasterContainer(getActivity(), flContainer);
        mExerciseMasterContainer.setExerciseMasterListener(new IExerciseMasterListener() {
            @Override
            public void onGetAnswerResult(Answer answer) {
                ExpLog.d(TAG, "onGetAnswerResult");
                // Saves first and then dismisses, so the change event is posted while the dialog
                // is still attached.
                saveUserAnswer(answer);
                dismiss();
            }

            @Override
            public Answer getAnswer(String s) {
                return getUserAnswer();
            }

            @Override
            public void onPageLoadedError(JSONObject jsonObject) {
            }

            @Override
            public void onPageLoaded(String s) {
            }
        });

        // Set here, before loadQuestion runs, because the getAnswer callback reads it.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
    }

    private boolean isScreenOrientationPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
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

        public static class Builder {

            private String mQuestionId;
            private int mQuizPosition;

            public ParticleResponseDialogFragment.Config.Builder setQuestionId(String questionId) {
                mQuestionId = questionId;
                return this;
            }

            public ParticleResponseDialogFragment.Config.Builder setQuizPosition(int quizPosition) {
                mQuizPosition = quizPosition;
                return this;
            }

            /**
             * Unset fields stay at their defaults: null for the question id and 0 for the
             * position.
             */
            public ParticleResponseDialogFragment.Config build() {
                ParticleResponseDialogFragment.Config config = new ParticleResponseDialogFragment.Config();
                config.mQuestionId = mQuestionId;
                config.mQuizPosition = mQuizPosition;
                return config;
            }
        }
    }
}
