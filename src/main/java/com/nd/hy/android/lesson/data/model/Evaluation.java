package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * A lesson's evaluation: its rule and exam.
 */
public class Evaluation implements Serializable {
    private String title;
    private String examId;
    private String ruleType;
    /**
     * Null when the response carries no rule, so check before reading its counts.
     */
    private RuleValue ruleValue;

    public String getTitle() {
        return title;
    }

    public String getExamId() {
        return examId;
    }

    public String getRuleType() {
        return ruleType;
    }

    public RuleValue getRuleValue() {
        return ruleValue;
    }

    /**
     * Also used by Resource.getRuleValue, so a field change here reaches both models.
     */
    public static class RuleValue implements Serializable {
        private int questionCount;
        /**
         * Plain ints that read 0 when absent, so an unset rule value looks like zero.
         */
        private int qualifiedRate;
        private int continuousRightCount;
        private int rightCount;
        private int qualifiedScore;
        private int duration;

        public int getQuestionCount() {
            return questionCount;
        }

        public int getQualifiedRate() {
            return qualifiedRate;
        }

        public int getContinuousRightCount() {
            return continuousRightCount;
        }

        public int getRightCount() {
            return rightCount;
        }

        public int getQualifiedScore() {
            return qualifiedScore;
        }

        public int getDuration() {
            return duration;
        }
    }
}
