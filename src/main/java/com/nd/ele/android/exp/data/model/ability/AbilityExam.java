package com.nd.ele.android.exp.data.model.ability;

/**
 * An ability exam: the exam itself.
 */
public class AbilityExam {

    private Exam exam;

    public Exam getExam() {
        return exam;
    }

    /** The exam: its name, description, time window, answer time in seconds, chances (-1 unlimited) and pass model. */
    public static class Exam {

        private String id;
        private String name;
        private String description;
        private String startTime;
        private String endTime;
        /**
         * Seconds, per the class comment; a missing value reads 0.
         */
        private long answerTime;
        /**
         * Check for -1 before counting chances down, since -1 means no limit.
         */
        private int chance;
        private int passModel;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public long getAnswerTime() {
            return answerTime;
        }

        public int getChance() {
            return chance;
        }

        public int getPassModel() {
            return passModel;
        }
    }
}
