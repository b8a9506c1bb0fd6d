package com.nd.sdp.relationsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One blocked user in the current user's blacklist; userName is filled on the client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlacklistItem implements Serializable {
    /**
     * 0 if the server leaves user_id out.
     */
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("created_at")
    private String createdAt;
    /**
     * Kept out of JSON in both directions; the client fills it.
     */
    @JsonIgnore
    private String userName;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getCreatedAt() { return createdAt; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
    @JsonIgnore
    public String getUserName() { return userName; }
    @JsonIgnore
    public void setUserName(String userName) { this.userName = userName; }
}
