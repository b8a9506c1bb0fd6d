package com.nd.ele.android.exp.data.model.period;

/**
 * Whether a finished online exam session may be analysed.
 */
public class OnlineAnalysisStrategy {

    /**
     * A missing value reads as false, so no analysis.
     */
    private boolean canAnalysis;

    public boolean isCanAnalysis() {
        return canAnalysis;
    }
}
