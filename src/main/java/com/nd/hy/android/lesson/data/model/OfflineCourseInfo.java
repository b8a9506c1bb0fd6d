package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * An offline course's session rules.
 */
public class OfflineCourseInfo implements Serializable {
    private String id;
    /**
     * Primitive flags read false when absent, so a missing value and an explicit false look alike.
     */
    private boolean allowRoomMultipleChoose;
    private boolean isAnyRoomUser;

    public String getId() {
        return id;
    }

    public boolean getAllowRoomMultipleChoose() {
        return allowRoomMultipleChoose;
    }

    public boolean getIsAnyRoomUser() {
        return isAnyRoomUser;
    }
}
