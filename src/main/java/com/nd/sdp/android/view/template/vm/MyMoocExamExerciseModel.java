package com.nd.sdp.android.view.template.vm;

/**
 * A row of the Mooc "my exams" template: the exam's title, room, type, score and times.
 */
public class MyMoocExamExerciseModel extends TempViewModel {

    /**
     * Scores and times are kept as the strings the template JSON gives. Having no setters, the
     * fields are filled only by deserialization.
     */
    private String title;
    private String room;
    private String type;
    private String score;
    private String startTime;
    private String endTime;

    public String getTitle() {
        return title;
    }

    public String getRoom() {
        return room;
    }

    public String getType() {
        return type;
    }

    public String getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
