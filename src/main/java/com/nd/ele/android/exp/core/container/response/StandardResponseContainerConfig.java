package com.nd.ele.android.exp.core.container.response;

import com.nd.ele.android.exp.core.data.director.ExpDramaDirector;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.Prepare;

import java.io.Serializable;

/**
 * The answer page's settings: the session answered, the page opened after submitting (its cmp
 * address), the describe text, whether the title shows the time left, and how the paper is loaded
 * (a director class with the prepare data that the prepare page fetched).
 */
public class StandardResponseContainerConfig implements Serializable {

    private String mSessionId;
    private String mResultCmp;
    private String mResponseDescribe;
    private String mExamName;
    private boolean mTitleShowTimer;
    private boolean mOpenAnswerDispatcher;
    private ExpFloatBtnConfig mFloatBtnConfig;
    private Class<? extends ExpDramaDirector> mDramaDirectorClass;
    /**
     * When both prepare objects are set, DramaResponsePrepareDirector takes the continue prepare
     * first.
     */
    private Prepare mPrepare;
    private ContinuePrepare mContinuePrepare;

    /**
     * Held as a class rather than a director instance; the page makes the director through its
     * public no-arg constructor.
     */
    public String getSessionId() {
        return mSessionId;
    }

    public String getResultCmp() {
        return mResultCmp;
    }

    public String getResponseDescribe() {
        return mResponseDescribe;
    }

    public String getExamName() {
        return mExamName;
    }

    public boolean isTitleShowTimer() {
        return mTitleShowTimer;
    }

    /** Whether the answers are sent to the answer server while answering, not only on submitting. */
    public boolean isOpenAnswerDispatcher() {
        return mOpenAnswerDispatcher;
    }

    public ExpFloatBtnConfig getFloatBtnConfig() {
        return mFloatBtnConfig;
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

    /**
     * Prints only the session, the result cmp and the director class. The prepare data and the
     * texts are left out.
     */
    @Override
    public String toString() {
        return "StandardResponseContainerConfig{sessionId=" + mSessionId + ", resultCmp=" + mResultCmp
                + ", director=" + mDramaDirectorClass + "}";
    }

    /**
     * build() hands back the builder's own instance, not a copy. A setter called after build()
     * therefore changes the config already built. Fields left unset stay null or false.
     */
    public static class Builder {
        private final StandardResponseContainerConfig mConfig = new StandardResponseContainerConfig();

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        public Builder setResultCmp(String resultCmp) {
            mConfig.mResultCmp = resultCmp;
            return this;
        }

        public Builder setResponseDescribe(String responseDescribe) {
            mConfig.mResponseDescribe = responseDescribe;
            return this;
        }

        public Builder setExamName(String examName) {
            mConfig.mExamName = examName;
            return this;
        }

        /**
         * Defaults to false when never set.
         */
        public Builder setTitleShowTimer(boolean titleShowTimer) {
            mConfig.mTitleShowTimer = titleShowTimer;
            return this;
        }

        public Builder setOpenAnswerDispatcher(boolean openAnswerDispatcher) {
            mConfig.mOpenAnswerDispatcher = openAnswerDispatcher;
            return this;
        }

        /**
         * The presenter passes this on unchanged, and always turns the floating button on.
         */
        public Builder setFloatBtnConfig(ExpFloatBtnConfig floatBtnConfig) {
            mConfig.mFloatBtnConfig = floatBtnConfig;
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

        public StandardResponseContainerConfig build() {
            return mConfig;
        }
    }
}
