package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;


/** Stand-in for the microblog SDK's MicroblogVisibility (outside code): who can see a microblog. */
public class MicroblogVisibility implements Serializable {
    private static final long serialVersionUID = 1L;
    private int type;
    private java.util.List<Long> uids;
    private String cipher;
    public int getType() { return type; }
    public void setType(int v) { this.type = v; }
    public java.util.List<Long> getUids() { return uids; }
    public void setUids(java.util.List<Long> v) { this.uids = v; }
    public String getCipher() { return cipher; }
    public void setCipher(String v) { this.cipher = v; }

}
