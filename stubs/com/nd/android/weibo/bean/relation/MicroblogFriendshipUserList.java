package com.nd.android.weibo.bean.relation;

import java.io.Serializable;


/** Stand-in for the microblog SDK's MicroblogFriendshipUserList (outside code): a page of follow relations. */
public class MicroblogFriendshipUserList implements Serializable {
    private static final long serialVersionUID = 1L;
    private java.util.List<MicroblogFriendshipUserInfo> items;
    private int count;
    public java.util.List<MicroblogFriendshipUserInfo> getItems() { return items; }
    public void setItems(java.util.List<MicroblogFriendshipUserInfo> v) { this.items = v; }
    public int getCount() { return count; }
    public void setCount(int v) { this.count = v; }

}
