package com.nd.ele.android.exp.period.vp.online.prepare;

import java.io.Serializable;

/**
 * Launch settings of the online exam prepare page: the online exam's id, and whether it is taken
 * online (a formal exam answered here) or offline (shown only, answered on paper).
 */
public class OnlinePrepareConfig implements Serializable {

    private String mOnlineExamId;

    /**
     * Online unless set otherwise; the builder keeps the same default, so a build() without
     * setOnline gives an online exam.
     */
    private boolean mIsOnline = true;

    public String getOnlineExamId() {
        return mOnlineExamId;
    }

    public boolean isOnline() {
        return mIsOnline;
    }

    public static class Builder {

        private String mOnlineExamId;

        private boolean mIsOnline = true;

        public Builder setOnlineExamId(String onlineExamId) {
            mOnlineExamId = onlineExamId;
            return this;
        }

        public Builder setOnline(boolean isOnline) {
            mIsOnline = isOnline;
            return this;
        }

        /**
         * Copies the builder's values, so a later change to the builder doesn't reach a built
         * config.
         */
        public OnlinePrepareConfig build() {
            OnlinePrepareConfig config = new OnlinePrepareConfig();
            config.mOnlineExamId = mOnlineExamId;
            config.mIsOnline = mIsOnline;
            return config;
        }
    }
}
