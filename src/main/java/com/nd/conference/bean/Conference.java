package com.nd.conference.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A conference as the conference server answers it (and as a create request sends it). Field
 * names keep the wire spelling, so the getters and setters name the JSON keys.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class Conference implements Serializable {
    /**
     * Renaming a field or accessor changes the JSON key it maps to. Any key the server adds is
     * dropped by ignoreUnknown.
     */
    private String conference_id;
    private String name;
    private String creator_uid;
    /**
     * create_time is kept as the server's string, and nothing here parses it.
     */
    private String create_time;
    private String notify_gid;
    private String notify_convid;
    private String gid;
    private String convid;
    private String vconf_id;
    /**
     * Serializable because ConferenceAllInfo holds it and is passed as a serializable extra. Every
     * field it holds must stay serializable for that extra to work.
     */
    private String vconf_uri;

    public String getConference_id() {
        return conference_id;
    }

    public void setConference_id(String conference_id) {
        this.conference_id = conference_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreator_uid() {
        return creator_uid;
    }

    public void setCreator_uid(String creator_uid) {
        this.creator_uid = creator_uid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getNotify_gid() {
        return notify_gid;
    }

    public void setNotify_gid(String notify_gid) {
        this.notify_gid = notify_gid;
    }

    public String getNotify_convid() {
        return notify_convid;
    }

    public void setNotify_convid(String notify_convid) {
        this.notify_convid = notify_convid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getConvid() {
        return convid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public String getVconf_id() {
        return vconf_id;
    }

    public void setVconf_id(String vconf_id) {
        this.vconf_id = vconf_id;
    }

    public String getVconf_uri() {
        return vconf_uri;
    }

    public void setVconf_uri(String vconf_uri) {
        this.vconf_uri = vconf_uri;
    }
}
