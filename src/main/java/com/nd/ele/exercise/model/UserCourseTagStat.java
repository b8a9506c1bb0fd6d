package com.nd.ele.exercise.model;

/**
 * The user's exercise figures for a tag of a course (the whole course, a chapter or a knowledge
 * point): its questions, those the user has done and those done right.
 */
public class UserCourseTagStat {
    /**
     * Read from question_count, done_question_count and right_question_count. A field absent from
     * the answer stays 0.
     */
    private int questionCount;
    private int doneQuestionCount;
    private int rightQuestionCount;

    public int getQuestionCount() {
        return questionCount;
    }

    public int getDoneQuestionCount() {
        return doneQuestionCount;
    }

    public int getRightQuestionCount() {
        return rightQuestionCount;
    }
}
