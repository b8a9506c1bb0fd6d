package com.nd.android.weibo.bean.vote;

import java.io.Serializable;

/** Stand-in for the microblog SDK's VoteInfo (outside code): a vote attached to a microblog. */
public class VoteInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private java.util.List<VoteItem> items;
    private int itemType;
    private int voteType;
    private long endTime;
    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { this.title = v; }
    public java.util.List<VoteItem> getItems() { return items; }
    public void setItems(java.util.List<VoteItem> v) { this.items = v; }
    public int getItemType() { return itemType; }
    public void setItemType(int v) { this.itemType = v; }
    public int getVoteType() { return voteType; }
    public void setVoteType(int v) { this.voteType = v; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long v) { this.endTime = v; }

}
