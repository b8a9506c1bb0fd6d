package com.nd.ele.android.exp.core.container.analyse;

import com.nd.ele.android.exp.core.data.director.ExpDramaDirector;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;

import java.io.Serializable;

/**
 * The analysis page's settings: the session analysed, the question to open at, whether the
 * answer card opens first, and the director class that loads the paper with its answers.
 */
public class StandardAnalyseContainerConfig implements Serializable {

    private String mSessionId;
    private String mLocationQuestionId;
    /**
     * Defaults to false when the builder never sets it.
     */
    private boolean mShowAnswerCard;
    private String mExamName;
    /**
     * This is written out with the config, so ExpFloatBtnConfig must be serializable as well. A
     * null value means no floating button, because the presenter derives setShowFloatingBtn from
     * it.
     */
    private ExpFloatBtnConfig mFloatBtnConfig;
    /**
     * A Class object serializes, so the director travels as a class rather than as an instance.
     */
    private Class<? extends ExpDramaDirector> mDramaDirectorClass;

    public String getSessionId() {
        return mSessionId;
    }

    public String getLocationQuestionId() {
        return mLocationQuestionId;
    }

    public boolean isShowAnswerCard() {
        return mShowAnswerCard;
    }

    public String getExamName() {
        return mExamName;
    }

    public ExpFloatBtnConfig getFloatBtnConfig() {
        return mFloatBtnConfig;
    }

    public Class<? extends ExpDramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    @Override
    public String toString() {
        // Leaves out the answer card flag, the exam name and the float button settings.
        return "StandardAnalyseContainerConfig{sessionId=" + mSessionId + ", locationQuestionId="
                + mLocationQuestionId + ", director=" + mDramaDirectorClass + "}";
    }

    public static class Builder {
        private final StandardAnalyseContainerConfig mConfig = new StandardAnalyseContainerConfig();

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        public Builder setLocationQuestionId(String locationQuestionId) {
            mConfig.mLocationQuestionId = locationQuestionId;
            return this;
        }

        public Builder setShowAnswerCard(boolean showAnswerCard) {
            mConfig.mShowAnswerCard = showAnswerCard;
            return this;
        }

        public Builder setExamName(String examName) {
            mConfig.mExamName = examName;
            return this;
        }

        public Builder setFloatBtnConfig(ExpFloatBtnConfig floatBtnConfig) {
            mConfig.mFloatBtnConfig = floatBtnConfig;
            return this;
        }

        public Builder setDramaDirectorClass(Class<? extends ExpDramaDirector> dramaDirectorClass) {
            mConfig.mDramaDirectorClass = dramaDirectorClass;
            return this;
        }

        public StandardAnalyseContainerConfig build() {
            return mConfig;
        }
    }
}
