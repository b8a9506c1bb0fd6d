package com.nd.ele.android.exp.period.vp.online.result;

import java.io.Serializable;

/**
 * Launch settings of the online exam result page: the user exam session whose result it shows.
 */
public class OnlineResultConfig implements Serializable {

    private String mSessionId;

    private String mExamName;

    private boolean mShowRestartButton;

    public String getSessionId() {
        return mSessionId;
    }

    public String getExamName() {
        return mExamName;
    }

    /** Set when the page opens right after answering: its button then leads back to answer again. */
    public boolean isShowRestartButton() {
        return mShowRestartButton;
    }

    public static class Builder {

        private String mSessionId;

        private String mExamName;

        private boolean mShowRestartButton;

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setExamName(String examName) {
            mExamName = examName;
            return this;
        }

        public Builder setShowRestartButton(boolean showRestartButton) {
            mShowRestartButton = showRestartButton;
            return this;
        }

        public OnlineResultConfig build() {
            OnlineResultConfig config = new OnlineResultConfig();
            config.mSessionId = mSessionId;
            config.mExamName = mExamName;
            config.mShowRestartButton = mShowRestartButton;
            return config;
        }
    }
}
