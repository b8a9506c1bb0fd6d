package com.nd.hy.android.lesson.data.model;

/**
 * The kinds of course resources; the level is the resource code the course server uses for the
 * kind (NDR resources have their own codes; the states of a live resource share its code).
 */
public enum ResourceType {
    LESSON_UNKNOWN(-1),
    LESSON_VIDEO(0),
    LESSON_DOCUMENT(1),
    LESSON_URL(3),
    LESSON_VR(4),
    LESSON_PANORAMA(6),
    LESSON_EXERCISE(9),
    LESSON_QUIZ(10),
    LESSON_ASSESSMENT(11),
    /**
     * All live states share level 17, so a level alone cannot tell them apart. A search of
     * values() for 17 meets LESSON_LIVE first.
     */
    LESSON_LIVE(17),
    LESSON_LIVE_NO_RECORD(17),
    LESSON_LIVE_NOT_STARTED(17),
    LESSON_LIVE_IN_PREPARATION(17),
    LESSON_LIVE_RECORD_READY(17),
    LESSON_NDR_VIDEO(101),
    LESSON_NDR_DOCUMENT(102),
    LESSON_NDR_EXERCISE(103),
    LESSON_NDR_URL(104),
    LESSON_NDR_VR(105);

    private final int resLevel;

    ResourceType(int resLevel) {
        this.resLevel = resLevel;
    }

    public int getResLevel() {
        return resLevel;
    }
}
