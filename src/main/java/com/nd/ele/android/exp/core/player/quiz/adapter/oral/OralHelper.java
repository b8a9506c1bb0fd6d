package com.nd.ele.android.exp.core.player.quiz.adapter.oral;

import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Holds the paper whose oral quiz the oral training page plays, while it is open, so that the
 * exam player's oral training events can answer from it.
 */
public class OralHelper {

    private static ProblemContext sProblemContext;

    /**
     * Holds only one paper; a later init replaces it, and onDestroy clears it.
     */
    public static void init(ProblemContext problemContext) {
        sProblemContext = problemContext;
    }

    public static void onDestroy() {
        sProblemContext = null;
    }
}
