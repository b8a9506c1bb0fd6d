package com.nd.ele.android.exp.period.vp.director;

import com.nd.ele.android.exp.core.data.director.ExpDramaDirector;

/**
 * Director of an online or periodic exam session's analysis: the session's paper and the user's
 * answers, as the exam player's analysis loads them.
 */
public class PeriodDramaAnalyseDirector extends ExpDramaDirector {
}
