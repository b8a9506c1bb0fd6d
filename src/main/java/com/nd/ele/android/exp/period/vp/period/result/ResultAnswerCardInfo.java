package com.nd.ele.android.exp.period.vp.period.result;

import java.util.List;

/**
 * A page of the periodic result's answer card: the cells of the online exam's answer card.
 */
class ResultAnswerCardInfo extends com.nd.ele.android.exp.period.vp.online.result.ResultAnswerCardInfo {

    /**
     * Adds nothing to the online answer card type. Its pages hold the same cells.
     */
    ResultAnswerCardInfo(List<Sub> subs) {
        super(subs);
    }
}
