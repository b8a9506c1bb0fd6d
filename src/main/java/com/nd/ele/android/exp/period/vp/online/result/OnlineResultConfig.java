package com.nd.ele.android.exp.period.vp.online.result;

import java.io.Serializable;

/**
 * Launch settings of the online exam result page: the user exam session whose result it shows.
 */
public class OnlineResultConfig implements Serializable {

    /**
     * All fields are final, so a config can't change after the page is launched.
     */
    private final String mSessionId;

    /**
     * May be null; the online history list passes none.
     */
    private final String mExamName;

    private final boolean mShowRestartButton;

    /** {@code showRestartButton}: set when the page opens right after answering, its button then leads back to answer again. */
    public OnlineResultConfig(String sessionId, String examName, boolean showRestartButton) {
        mSessionId = sessionId;
        mExamName = examName;
        mShowRestartButton = showRestartButton;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getExamName() {
        return mExamName;
    }

    public boolean isShowRestartButton() {
        return mShowRestartButton;
    }
}
