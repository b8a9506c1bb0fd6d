package com.nd.sdp.android.todosdk.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An agent or a client of the user as the to-do service lists them. JSON: "agent_uid",
 * "agent_name".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactInfo {

    /**
     * The underscored names match the JSON keys through the getters and setters. A missing
     * agent_uid leaves 0.
     */
    private long agent_uid;
    private String agent_name;

    public long getAgent_uid() {
        return agent_uid;
    }

    public void setAgent_uid(long agent_uid) {
        this.agent_uid = agent_uid;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }
}
