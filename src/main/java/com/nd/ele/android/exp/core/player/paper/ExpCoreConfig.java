package com.nd.ele.android.exp.core.player.paper;

import com.nd.ele.android.exp.core.data.director.ExpDramaDirector;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.Prepare;

import java.io.Serializable;

/**
 * What the paper player plays and how: the session, the play type (below 16 answering, 16 the
 * wrong quizzes' analysis, 17 all quizzes' analysis), the director that loads the paper, and the
 * player's buttons: a button checking each quiz's answer (an exercise), the floating buttons.
 */
public class ExpCoreConfig implements Serializable {

    /**
     * The config travels in fragment arguments as Serializable, so every field's value must
     * serialize.
     */
    private String mSessionId;
    /**
     * Compared against ProblemContext.TYPE_ERROR_ANALYSE: below it the paper loads for answering,
     * at or above it for analysis.
     */
    private int mProblemType;
    /**
     * Null uses a plain ExpDramaDirector. Any other class is built by reflection, so it needs an
     * accessible no-argument constructor.
     */
    private Class<? extends ExpDramaDirector> mDramaDirectorClass;
    /**
     * Both prepares reach the director only when it is a DramaResponsePrepareDirector; otherwise
     * they are ignored.
     */
    private Prepare mPrepare;
    private ContinuePrepare mContinuePrepare;
    private String mLocationQuestionId;
    private long mNextQuizDelayMs;
    private int mShowSubmitAnswerBtn;
    private boolean mBlankRightResultAndAutoNext;
    private boolean mShowFloatingBtn;
    /**
     * When on, the answers are sent each time the shown position changes.
     */
    private boolean mOpenAnswerDispatcher;
    /**
     * Null shows no feedback entry and keeps the submit entry while answering.
     */
    private ExpFloatBtnConfig mFloatBtnConfig;
    /**
     * Passed to the feedback page together with the current quiz's id.
     */
    private String mExamName;
    /**
     * An empty string also shows no instructions button.
     */
    private String mResponseDescribe;

    public String getSessionId() {
        return mSessionId;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public Class<? extends ExpDramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    public Prepare getPrepare() {
        return mPrepare;
    }

    public ContinuePrepare getContinuePrepare() {
        return mContinuePrepare;
    }

    /** The question that the player opens at; null opens the first. */
    public String getLocationQuestionId() {
        return mLocationQuestionId;
    }

    public long getNextQuizDelayMs() {
        return mNextQuizDelayMs;
    }

    /** 0: no button sending the current quiz's answer; 1 or 2: each quiz page has one. */
    public int getShowSubmitAnswerBtn() {
        return mShowSubmitAnswerBtn;
    }

    /** A blank answered rightly shows its result and moves on to the next quiz. */
    public boolean isBlankRightResultAndAutoNext() {
        return mBlankRightResultAndAutoNext;
    }

    public boolean isShowFloatingBtn() {
        return mShowFloatingBtn;
    }

    /** Whether the answers are sent while answering (on leaving each quiz), not only on submitting. */
    public boolean isOpenAnswerDispatcher() {
        return mOpenAnswerDispatcher;
    }

    public ExpFloatBtnConfig getFloatBtnConfig() {
        return mFloatBtnConfig;
    }

    public String getExamName() {
        return mExamName;
    }

    /** The exam's instructions, opened from the player's floating buttons; null shows none. */
    public String getResponseDescribe() {
        return mResponseDescribe;
    }

    public static class Builder {
        /**
         * One shared instance: every build returns the same object, so setters called after build
         * change configs already built.
         */
        private final ExpCoreConfig mConfig = new ExpCoreConfig();

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        public Builder setProblemType(int problemType) {
            mConfig.mProblemType = problemType;
            return this;
        }

        public Builder setDramaDirectorClass(Class<? extends ExpDramaDirector> dramaDirectorClass) {
            mConfig.mDramaDirectorClass = dramaDirectorClass;
            return this;
        }

        public Builder setPrepare(Prepare prepare) {
            mConfig.mPrepare = prepare;
            return this;
        }

        public Builder setContinuePrepare(ContinuePrepare continuePrepare) {
            mConfig.mContinuePrepare = continuePrepare;
            return this;
        }

        public Builder setLocationQuestionId(String locationQuestionId) {
            mConfig.mLocationQuestionId = locationQuestionId;
            return this;
        }

        public Builder setNextQuizDelayMs(long nextQuizDelayMs) {
            mConfig.mNextQuizDelayMs = nextQuizDelayMs;
            return this;
        }

        public Builder setShowSubmitAnswerBtn(int showSubmitAnswerBtn) {
            mConfig.mShowSubmitAnswerBtn = showSubmitAnswerBtn;
            return this;
        }

        public Builder setBlankRightResultAndAutoNext(boolean blankRightResultAndAutoNext) {
            mConfig.mBlankRightResultAndAutoNext = blankRightResultAndAutoNext;
            return this;
        }

        public Builder setShowFloatingBtn(boolean showFloatingBtn) {
            mConfig.mShowFloatingBtn = showFloatingBtn;
            return this;
        }

        public Builder setOpenAnswerDispatcher(boolean openAnswerDispatcher) {
            mConfig.mOpenAnswerDispatcher = openAnswerDispatcher;
            return this;
        }

        public Builder setFloatBtnConfig(ExpFloatBtnConfig floatBtnConfig) {
            mConfig.mFloatBtnConfig = floatBtnConfig;
            return this;
        }

        public Builder setExamName(String examName) {
            mConfig.mExamName = examName;
            return this;
        }

        public Builder setResponseDescribe(String responseDescribe) {
            mConfig.mResponseDescribe = responseDescribe;
            return this;
        }

        public ExpCoreConfig build() {
            return mConfig;
        }
    }
}
