package com.nd.android.rewardcentersdk.bean;

import java.io.Serializable;

/** Stand-in for the reward-centre SDK's PrivilegeIdItem (outside code): a privilege the user holds. */
public class PrivilegeIdItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userFunctionId;
    private String functionId;
    private int countUsed;
    private int countLimit;
    private long startTime = -1L;
    private long endTime = -1L;
    private java.util.Map<String, Object> parameters;
    public String getUserFunctionId() { return userFunctionId; }
    public void setUserFunctionId(String v) { this.userFunctionId = v; }
    public String getFunctionId() { return functionId; }
    public void setFunctionId(String v) { this.functionId = v; }
    public int getCountUsed() { return countUsed; }
    public void setCountUsed(int v) { this.countUsed = v; }
    public int getCountLimit() { return countLimit; }
    public void setCountLimit(int v) { this.countLimit = v; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long v) { this.startTime = v; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long v) { this.endTime = v; }
    public java.util.Map<String, Object> getParameters() { return parameters; }
    public void setParameters(java.util.Map<String, Object> v) { this.parameters = v; }

}
