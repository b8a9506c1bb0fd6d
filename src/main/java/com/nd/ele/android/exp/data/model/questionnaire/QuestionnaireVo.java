package com.nd.ele.android.exp.data.model.questionnaire;

/**
 * A questionnaire: its exam, name, cover, description and close rule (type 0 never, 1 at a time, 2
 * after a number of papers).
 */
public class QuestionnaireVo {

    private String id;
    /**
     * The exam's own id, not the questionnaire's. The questionnaire gateway requests take the
     * questionnaire id instead.
     */
    private String examId;
    private String name;
    private String coverUrl;
    private String description;
    /**
     * Picks the rule field that counts: closeTime for 1, closePaperNumber for 2.
     */
    private int closeType;
    private CloseRule closeRule;

    public String getId() {
        return id;
    }

    public String getExamId() {
        return examId;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getCloseType() {
        return closeType;
    }

    public CloseRule getCloseRule() {
        return closeRule;
    }

    /** When the questionnaire closes. */
    public static class CloseRule {

        private String closeTime;
        /**
         * Stays 0 when the answer omits it.
         */
        private int closePaperNumber;

        public String getCloseTime() {
            return closeTime;
        }

        public int getClosePaperNumber() {
            return closePaperNumber;
        }
    }
}
