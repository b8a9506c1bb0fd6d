package com.nd.android.weibo.bean.vote;

import java.io.Serializable;

/** Stand-in for the microblog SDK's VoteItem (outside code): one vote option. */
public class VoteItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String content;
    private String dentryId;
    private int count;
    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public String getContent() { return content; }
    public void setContent(String v) { this.content = v; }
    public String getDentryId() { return dentryId; }
    public void setDentryId(String v) { this.dentryId = v; }
    public int getCount() { return count; }
    public void setCount(int v) { this.count = v; }

}
