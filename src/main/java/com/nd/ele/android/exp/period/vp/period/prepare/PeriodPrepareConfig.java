package com.nd.ele.android.exp.period.vp.period.prepare;

import java.io.Serializable;

/**
 * Launch settings of the periodic exam prepare page.
 */
public class PeriodPrepareConfig implements Serializable {

    private String mPeriodExamId;

    public String getPeriodExamId() {
        return mPeriodExamId;
    }

    public static class Builder {

        private String mPeriodExamId;

        public Builder setPeriodExamId(String periodExamId) {
            mPeriodExamId = periodExamId;
            return this;
        }

        /**
         * Values are copied at build time. The id is null when it was never set.
         */
        public PeriodPrepareConfig build() {
            PeriodPrepareConfig config = new PeriodPrepareConfig();
            config.mPeriodExamId = mPeriodExamId;
            return config;
        }
    }
}
