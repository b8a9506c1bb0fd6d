package com.nd.ele.exercise.model;

/** What opens a created exercise session in the exam player: its type, exam, session and course. */
public class JumpExerciseParam {
    private final int type;
    private final String examId;
    private final String sessionId;
    private final String courseId;

    /**
     * All fields are fixed here. Only the session id is read back.
     */
    public JumpExerciseParam(int type, String examId, String sessionId, String courseId) {
        this.type = type;
        this.examId = examId;
        this.sessionId = sessionId;
        this.courseId = courseId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
