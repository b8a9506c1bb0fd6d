package com.nd.conference.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An invitation's reply sent to (and echoed by) the conference server.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfInvitation {
    /**
     * Field names keep the wire spelling, so with Jackson the accessor names fix the JSON keys.
     * Keys this class lacks are ignored.
     */
    private String user_id;
    private long org_id;
    private int result;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getOrg_id() {
        return org_id;
    }

    public void setOrg_id(long org_id) {
        this.org_id = org_id;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
