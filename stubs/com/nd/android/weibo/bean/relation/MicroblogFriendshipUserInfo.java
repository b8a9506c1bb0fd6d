package com.nd.android.weibo.bean.relation;

import java.io.Serializable;

/** Stand-in for the microblog SDK's MicroblogFriendshipUserInfo (outside code): one followed/following user. */
public class MicroblogFriendshipUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private long uid;
    private long fid;
    private String nickName;
    private int fansNum;
    private int relation;
    public long getUid() { return uid; }
    public void setUid(long v) { this.uid = v; }
    public long getFid() { return fid; }
    public void setFid(long v) { this.fid = v; }
    public String getNickName() { return nickName; }
    public void setNickName(String v) { this.nickName = v; }
    public int getFansNum() { return fansNum; }
    public void setFansNum(int v) { this.fansNum = v; }
    public int getRelation() { return relation; }
    public void setRelation(int v) { this.relation = v; }

}
