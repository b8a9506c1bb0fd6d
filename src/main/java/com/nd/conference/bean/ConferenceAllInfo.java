package com.nd.conference.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.filesystem.bean.ViewMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a join: the conference, its members and the document shown together
 * (if any). Passed to the conference page as a serializable extra.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceAllInfo implements Serializable {
    private Conference conference;
    @JsonProperty("cooperate_info")
    private CooperateInfo cooperateInfo;
    /**
     * Starts empty, so a reply without user_list leaves an empty list, not null.
     */
    @JsonProperty("user_list")
    private ArrayList<ViewMember> userList = new ArrayList<>();

    public ConferenceAllInfo() {
    }

    public ConferenceAllInfo(Conference conference) {
        this.conference = conference;
    }

    public Conference getConference() {
        return conference;
    }

    public void setConference(Conference conference) {
        this.conference = conference;
    }

    public CooperateInfo getCooperateInfo() {
        return cooperateInfo;
    }

    /**
     * Returns the held list itself, so changes to it show in this object.
     */
    public List<ViewMember> getUserList() {
        return userList;
    }
}
