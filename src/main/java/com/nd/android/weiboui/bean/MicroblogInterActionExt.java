package com.nd.android.weiboui.bean;

import java.io.Serializable;


/** Bean MicroblogInterActionExt. */
public class MicroblogInterActionExt implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private long uid;
    private String objectId;
    private int privilegeType;
    /**
     * Matches the irt_num that MicroblogManager.InteractionService sends, which is 1 from
     * praise(); after an empty response every field is at its default.
     */
    private int irtNum;
    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public long getUid() { return uid; }
    public void setUid(long v) { this.uid = v; }
    public String getObjectId() { return objectId; }
    public void setObjectId(String v) { this.objectId = v; }
    public int getPrivilegeType() { return privilegeType; }
    public void setPrivilegeType(int v) { this.privilegeType = v; }
    public int getIrtNum() { return irtNum; }
    public void setIrtNum(int v) { this.irtNum = v; }

}
