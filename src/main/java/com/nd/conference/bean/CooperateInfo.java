package com.nd.conference.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The document being shown together in a conference when one joins it: who shows it, in which
 * conversation and session, and which file.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class CooperateInfo implements Serializable {
    /**
     * Fields keep the wire spelling, so renaming one changes its JSON key. Serializable because it
     * travels inside ConferenceAllInfo's extra.
     */
    private String organizer;
    private String convid;
    private String sessionid;
    private String dentryid;
    /**
     * md5 and filename are kept as sent. Nothing here checks them against the file.
     */
    private String md5;
    private String filename;

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getConvid() {
        return convid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getDentryid() {
        return dentryid;
    }

    public void setDentryid(String dentryid) {
        this.dentryid = dentryid;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
