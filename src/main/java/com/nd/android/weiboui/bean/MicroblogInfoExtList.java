package com.nd.android.weiboui.bean;

import java.io.Serializable;


/** Bean MicroblogInfoExtList. */
public class MicroblogInfoExtList implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * items stays null until set, and count is a separate value that is not kept equal to
     * items.size().
     */
    private java.util.List<MicroblogInfoExt> items;
    private int count;
    public java.util.List<MicroblogInfoExt> getItems() { return items; }
    public void setItems(java.util.List<MicroblogInfoExt> v) { this.items = v; }
    public int getCount() { return count; }
    public void setCount(int v) { this.count = v; }

}
