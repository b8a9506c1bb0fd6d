package com.nd.android.weiboui.bean;

import java.io.Serializable;

/** Bean MicroblogAutoSaveInfo. */
public class MicroblogAutoSaveInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * All fields are set independently; a new instance holds null strings and a time of 0 until
     * its setters are called.
     */
    private String id;
    private String content;
    private String data;
    private long time;
    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public String getContent() { return content; }
    public void setContent(String v) { this.content = v; }
    public String getData() { return data; }
    public void setData(String v) { this.data = v; }
    public long getTime() { return time; }
    public void setTime(long v) { this.time = v; }

}
