package com.nd.ele.android.exp.core.player.paper;

import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Where things sit in the paper player: when answering, the page after the last quiz is the
 * answer card.
 */
public class PaperPlayerHelper {

    /**
     * True only while answering and on the page right after the last quiz; a null context gives
     * false.
     */
    public static boolean isAnswerCardPager(ProblemContext problemContext, int position) {
        return problemContext != null && problemContext.isResponseType(position)
                && position == problemContext.getCurrentQuizCount();
    }
}
