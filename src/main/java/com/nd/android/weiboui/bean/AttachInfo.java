package com.nd.android.weiboui.bean;

import java.io.Serializable;

/** Bean AttachInfo. */
public class AttachInfo implements Serializable {
    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Starts at -1 rather than 0, so an attachment whose type was never set can be told apart from
     * one set to type 0.
     */
    public int type = -1;
    private String uri;
    private String url;
    private long size;
    public int duration;
    private String mime;
    private String dentryId;
    public int getType() { return type; }
    public void setType(int v) { this.type = v; }
    public String getUri() { return uri; }
    public void setUri(String v) { this.uri = v; }
    public String getUrl() { return url; }
    public void setUrl(String v) { this.url = v; }
    public long getSize() { return size; }
    public void setSize(long v) { this.size = v; }
    public int getDuration() { return duration; }
    public void setDuration(int v) { this.duration = v; }
    public String getMime() { return mime; }
    public void setMime(String v) { this.mime = v; }
    public String getDentryId() { return dentryId; }
    public void setDentryId(String v) { this.dentryId = v; }

}
