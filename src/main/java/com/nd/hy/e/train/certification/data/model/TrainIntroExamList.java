package com.nd.hy.e.train.certification.data.model;

import java.util.List;

/**
 * One page of a train's exams and the total the train holds.
 */
public class TrainIntroExamList {

    private int total;
    /**
     * Null when the response carries no exams key.
     */
    private List<TrainIntroExam> exams;

    public int getTotal() {
        return total;
    }

    public List<TrainIntroExam> getExams() {
        return exams;
    }
}
