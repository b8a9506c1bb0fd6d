package com.nd.hy.e.train.certification.data.model;

/**
 * The training server's current time, as text.
 */
public class ServerTime {

    /**
     * Kept as the server's text; nothing here parses it.
     */
    private String serverTime;

    public String getServerTime() {
        return serverTime;
    }
}
