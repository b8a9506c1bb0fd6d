package com.nd.android.weiboui.bean;

import java.io.Serializable;


/** Bean MicroblogCommentExtList. */
public class MicroblogCommentExtList implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Items are untyped Objects, so callers must cast each one; the list is null until set.
     */
    private java.util.List<Object> items;
    private int count;
    public java.util.List<Object> getItems() { return items; }
    public void setItems(java.util.List<Object> v) { this.items = v; }
    public int getCount() { return count; }
    public void setCount(int v) { this.count = v; }

}
