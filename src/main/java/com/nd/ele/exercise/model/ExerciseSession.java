package com.nd.ele.exercise.model;

/** An exercise session that the exercise server created: the exam player answers it. */
public class ExerciseSession {
    /**
     * Read from session_id and exam_id under the snake_case naming of ServiceManager.
     */
    private String sessionId;
    private String examId;

    public String getSessionId() {
        return sessionId;
    }

    public String getExamId() {
        return examId;
    }
}
