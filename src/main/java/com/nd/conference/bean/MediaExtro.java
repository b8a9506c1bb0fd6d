package com.nd.conference.bean;

import android.support.annotation.Keep;

/**
 * The ext_info of a call record (JSON): the call's session, and for a conference call its ID and
 * name.
 */
@Keep
public class MediaExtro {
    public String sessionid;
    /**
     * conference_id is an int here, while Conference keeps it as a String.
     */
    public int conference_id;
    public String name;
}
