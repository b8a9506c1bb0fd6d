package com.nd.android.weiboui.bean;

import java.io.Serializable;


/** Bean MyAward. */
public class MyAward implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * type is a String here, unlike the int types of AttachInfo and SecretUnlockInfo, so compare
     * it with equals.
     */
    private String type;
    private int count;
    private String name;
    public String getType() { return type; }
    public void setType(String v) { this.type = v; }
    public int getCount() { return count; }
    public void setCount(int v) { this.count = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }

}
