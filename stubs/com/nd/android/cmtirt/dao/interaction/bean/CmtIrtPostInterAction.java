package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtPostInterAction, which is outside code: the JSON
 * body of an interaction (e.g. a praise, irt_type "PRAISE") on an object.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CmtIrtPostInterAction implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("biz_type")
    private String bizType;
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("object_uid")
    private Long objectUid;
    @JsonProperty("parent_object_id")
    private String parentObjectId;
    @JsonProperty("irt_type")
    private String irtType = "PRAISE";
    @JsonProperty("scope_id")
    private String scopeId;
    @JsonProperty("scope_type")
    private String scopeType;

    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public String getObjectType() { return objectType; }
    public void setObjectType(String objectType) { this.objectType = objectType; }
    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public Long getObjectUid() { return objectUid; }
    public void setObjectUid(long objectUid) { this.objectUid = objectUid; }
    public String getParentObjectId() { return parentObjectId; }
    public void setParentObjectId(String parentObjectId) { this.parentObjectId = parentObjectId; }
    public String getIrtType() { return irtType; }
    public void setIrtType(String irtType) { this.irtType = irtType; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String scopeType) { this.scopeType = scopeType; }
}
