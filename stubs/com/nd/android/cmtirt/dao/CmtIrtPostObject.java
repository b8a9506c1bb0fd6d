package com.nd.android.cmtirt.dao;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Part of the stand-ins for the comment/interaction SDK (outside code): what the JSON bodies of a
 * comment and of an interaction both say, the object they are about and its scope.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CmtIrtPostObject implements Serializable {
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
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String scopeType) { this.scopeType = scopeType; }
}
