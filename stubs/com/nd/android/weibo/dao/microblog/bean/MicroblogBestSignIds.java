package com.nd.android.weibo.dao.microblog.bean;

import java.io.Serializable;


/** Stand-in for the microblog SDK's MicroblogBestSignIds (outside code): the body of a best-sign request. */
public class MicroblogBestSignIds implements Serializable {
    private static final long serialVersionUID = 1L;
    private int period;
    private java.util.List<String> objectIds;
    public int getPeriod() { return period; }
    public void setPeriod(int v) { this.period = v; }
    public java.util.List<String> getObjectIds() { return objectIds; }
    public void setObjectIds(java.util.List<String> v) { this.objectIds = v; }

}
