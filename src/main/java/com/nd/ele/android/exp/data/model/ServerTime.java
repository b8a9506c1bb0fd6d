package com.nd.ele.android.exp.data.model;

/**
 * The answer server's current time.
 */
public class ServerTime {

    /**
     * Kept as the server's text; callers parse it.
     */
    private String time;

    public String getTime() {
        return time;
    }
}
