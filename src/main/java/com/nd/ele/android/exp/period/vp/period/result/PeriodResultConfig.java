package com.nd.ele.android.exp.period.vp.period.result;

import com.nd.ele.android.exp.period.vp.online.result.OnlineResultConfig;

/**
 * Launch settings of the periodic exam result page: the user exam session whose result it shows.
 */
public class PeriodResultConfig extends OnlineResultConfig {

    /**
     * Same fields as the online config, under a type of the periodic result page.
     */
    public PeriodResultConfig(String sessionId, String examName, boolean showRestartButton) {
        super(sessionId, examName, showRestartButton);
    }
}
