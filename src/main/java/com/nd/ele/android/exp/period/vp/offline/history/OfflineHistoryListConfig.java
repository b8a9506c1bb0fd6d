package com.nd.ele.android.exp.period.vp.offline.history;

import java.io.Serializable;

/**
 * Launch settings of an offline exam's history list: the exam's id and name.
 */
public class OfflineHistoryListConfig implements Serializable {

    private String mOnlineExamId;

    private String mExamName;

    public String getOnlineExamId() {
        return mOnlineExamId;
    }

    public String getExamName() {
        return mExamName;
    }

    /**
     * Fields left unset stay null in the built config.
     */
    public static class Builder {

        private String mOnlineExamId;

        private String mExamName;

        public Builder setOnlineExamId(String onlineExamId) {
            mOnlineExamId = onlineExamId;
            return this;
        }

        public Builder setExamName(String examName) {
            mExamName = examName;
            return this;
        }

        /**
         * Copies the builder's values, so a later change to the builder doesn't reach a built
         * config.
         */
        public OfflineHistoryListConfig build() {
            OfflineHistoryListConfig config = new OfflineHistoryListConfig();
            config.mOnlineExamId = mOnlineExamId;
            config.mExamName = mExamName;
            return config;
        }
    }
}
