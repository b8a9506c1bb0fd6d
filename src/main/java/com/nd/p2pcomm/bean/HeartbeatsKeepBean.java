package com.nd.p2pcomm.bean;

/** Body of the "keep heartbeat" request (POST heartbeats/{hid}): the heartbeat's hid. */
public class HeartbeatsKeepBean {
    /**
     * The hid that the create request answered, the same one as in the path.
     */
    private String hid;

    public String getHid() { return hid; }
    public void setHid(String hid) { this.hid = hid; }
}
