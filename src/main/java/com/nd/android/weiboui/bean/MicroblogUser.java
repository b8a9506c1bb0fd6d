package com.nd.android.weiboui.bean;

import java.io.Serializable;

/** Bean MicroblogUser. */
public class MicroblogUser implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * uid is a long, like the uids the friendship and praise calls take, and is 0 until set.
     */
    private long uid;
    private String nickname;
    private String avatar;
    private int sex;
    public long getUid() { return uid; }
    public void setUid(long v) { this.uid = v; }
    public String getNickname() { return nickname; }
    public void setNickname(String v) { this.nickname = v; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String v) { this.avatar = v; }
    public int getSex() { return sex; }
    public void setSex(int v) { this.sex = v; }

}
