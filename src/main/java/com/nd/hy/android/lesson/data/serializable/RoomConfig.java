package com.nd.hy.android.lesson.data.serializable;

import java.io.Serializable;

/**
 * The sign-in configuration of a session.
 */
public class RoomConfig implements Serializable {
    /**
     * Null when absent, since there is no setter or default.
     */
    private String roomSignConfigId;

    public String getRoomSignConfigId() {
        return roomSignConfigId;
    }
}
