package com.nd.android.cmtirt.dao.comment.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtPostComment, which is outside code: the JSON
 * body that creates a comment on an object.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CmtIrtPostComment implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("content")
    private String content;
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
    @JsonProperty("parent_object_uid")
    private Long parentObjectUid;
    @JsonProperty("forum_id")
    private String forumId;
    @JsonProperty("forum_category")
    private String forumCategory;
    @JsonProperty("scope_id")
    private String scopeId;
    @JsonProperty("scope_type")
    private String scopeType;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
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
    public Long getParentObjectUid() { return parentObjectUid; }
    public void setParentObjectUid(long parentObjectUid) { this.parentObjectUid = parentObjectUid; }
    public String getForumId() { return forumId; }
    public void setForumId(String forumId) { this.forumId = forumId; }
    public String getForumCategory() { return forumCategory; }
    public void setForumCategory(String forumCategory) { this.forumCategory = forumCategory; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String scopeType) { this.scopeType = scopeType; }
}
