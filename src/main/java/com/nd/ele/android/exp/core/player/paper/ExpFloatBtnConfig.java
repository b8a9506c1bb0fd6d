package com.nd.ele.android.exp.core.player.paper;

import java.io.Serializable;

/**
 * The paper player's floating button: which of its entries it shows (feedback on the current
 * quiz; submitting the paper unless dismissed).
 */
public class ExpFloatBtnConfig implements Serializable {

    private boolean mShowFeedback;
    /**
     * True hides the submit entry. The default false shows it, but only while answering.
     */
    private boolean mDismissSubmitPaper;

    /**
     * False by default: no feedback entry.
     */
    public boolean isShowFeedback() {
        return mShowFeedback;
    }

    public boolean isDismissSubmitPaper() {
        return mDismissSubmitPaper;
    }

    public static class Builder {
        private boolean mShowFeedback;
        private boolean mDismissSubmitPaper;

        public Builder setShowFeedback(boolean showFeedback) {
            mShowFeedback = showFeedback;
            return this;
        }

        public Builder setDismissSubmitPaper(boolean dismissSubmitPaper) {
            mDismissSubmitPaper = dismissSubmitPaper;
            return this;
        }

        /**
         * Each build makes a new config; later builder calls do not change it.
         */
        public ExpFloatBtnConfig build() {
            ExpFloatBtnConfig config = new ExpFloatBtnConfig();
            config.mShowFeedback = mShowFeedback;
            config.mDismissSubmitPaper = mDismissSubmitPaper;
            return config;
        }
    }
}
