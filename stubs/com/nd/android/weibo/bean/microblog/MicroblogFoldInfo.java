package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;


/** Stand-in for the microblog SDK's MicroblogFoldInfo (outside code): a folded group of microblogs. */
public class MicroblogFoldInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int count;
    private long maxMid;
    private long minMid;
    private String foldType;
    public int getCount() { return count; }
    public void setCount(int v) { this.count = v; }
    public long getMaxMid() { return maxMid; }
    public void setMaxMid(long v) { this.maxMid = v; }
    public long getMinMid() { return minMid; }
    public void setMinMid(long v) { this.minMid = v; }
    public String getFoldType() { return foldType; }
    public void setFoldType(String v) { this.foldType = v; }

}
