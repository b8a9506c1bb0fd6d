package com.nd.android.weibo.bean.hot;

import java.io.Serializable;


/** Stand-in for the microblog SDK's HotWbTopInfo (outside code): a hot-list heading. */
public class HotWbTopInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private int type;
    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { this.title = v; }
    public int getType() { return type; }
    public void setType(int v) { this.type = v; }

}
