// The conference SDK's ViewMember: one member of a conference as the
// conference server lists it, plus the local presence state the pages keep.
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ViewMember implements Serializable {
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("nickname")
    private String nickname;
    @JsonProperty("plat")
    private String plat;
    /**
     * Set by the server, then changed locally, for example to -8 when a member leaves.
     * ViewMemberAdapter groups members by this value.
     */
    @JsonProperty("state")
    private int state;
    /**
     * Kept apart from state and never written by this app.
     */
    @JsonProperty("local_state")
    private int localState;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlat() {
        return plat;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLocal_state() {
        return localState;
    }
}
