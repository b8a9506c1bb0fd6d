package com.nd.android.rewardcentersdk.bean;

import java.io.Serializable;


/** Stand-in for the reward-centre SDK's PrivilegeItem (outside code): privileges of one function. */
public class PrivilegeItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String functionId;
    private java.util.List<PrivilegeIdItem> items;
    public String getFunctionId() { return functionId; }
    public void setFunctionId(String v) { this.functionId = v; }
    public java.util.List<PrivilegeIdItem> getItems() { return items; }
    public void setItems(java.util.List<PrivilegeIdItem> v) { this.items = v; }

}
