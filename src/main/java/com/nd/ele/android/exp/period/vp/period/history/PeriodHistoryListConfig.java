package com.nd.ele.android.exp.period.vp.period.history;

import java.io.Serializable;

/**
 * Launch settings of a periodic exam's history list.
 */
public class PeriodHistoryListConfig implements Serializable {

    private String mPeriodExamId;

    /**
     * This is 0 unless the builder sets it.
     */
    private int mPassModel;

    public String getPeriodExamId() {
        return mPeriodExamId;
    }

    public int getPassModel() {
        return mPassModel;
    }

    public static class Builder {

        private String mPeriodExamId;

        private int mPassModel;

        public Builder setPeriodExamId(String periodExamId) {
            mPeriodExamId = periodExamId;
            return this;
        }

        public Builder setPassModel(int passModel) {
            mPassModel = passModel;
            return this;
        }

        /**
         * Values are copied at build time, so later setter calls on the builder do not change a
         * config already built.
         */
        public PeriodHistoryListConfig build() {
            PeriodHistoryListConfig config = new PeriodHistoryListConfig();
            config.mPeriodExamId = mPeriodExamId;
            config.mPassModel = mPassModel;
            return config;
        }
    }
}
