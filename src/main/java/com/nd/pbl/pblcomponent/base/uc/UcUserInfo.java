package com.nd.pbl.pblcomponent.base.uc;

/** The user fields this component shows: id and nick name. */
public class UcUserInfo {

    private long uid;
    private String nickName;

    /**
     * The no-argument constructor and the setters let the object be built field by field.
     */
    public UcUserInfo() {
    }

    public UcUserInfo(long uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
