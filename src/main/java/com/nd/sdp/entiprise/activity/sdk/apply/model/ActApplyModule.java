package com.nd.sdp.entiprise.activity.sdk.apply.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the activity service to an application, its cancelling or quitting. Status 1 means
 * applied and waiting for approval, 2 approved.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActApplyModule {
    /**
     * Stays 0 when the answer has no status.
     */
    public int status;

    public int getStatus() {
        return status;
    }
}
