package com.nd.p2pcomm.bean;

/**
 * Body of the "create heartbeat" request (POST heartbeats): the message id and the devices of the
 * two ends of a call; the server answers the heartbeat's hid.
 */
public class HeartbeatsCreateBean {
    private int pid;
    /**
     * from_ fields are the sending end and to_ fields the other end of the call; only the other
     * end names a user.
     */
    private String from_device;
    private String from_device_detail;
    private String to_user;
    private String to_device;
    private String to_device_detail;

    public int getPid() { return pid; }
    public void setPid(int pid) { this.pid = pid; }
    public String getFrom_device() { return from_device; }
    public void setFrom_device(String from_device) { this.from_device = from_device; }
    public String getFrom_device_detail() { return from_device_detail; }
    public void setFrom_device_detail(String from_device_detail) { this.from_device_detail = from_device_detail; }
    public String getTo_user() { return to_user; }
    public void setTo_user(String to_user) { this.to_user = to_user; }
    public String getTo_device() { return to_device; }
    public void setTo_device(String to_device) { this.to_device = to_device; }
    public String getTo_device_detail() { return to_device_detail; }
    public void setTo_device_detail(String to_device_detail) { this.to_device_detail = to_device_detail; }
}
