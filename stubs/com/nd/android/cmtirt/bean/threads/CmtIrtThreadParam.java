package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtThreadParam, which is outside code: the JSON
 * body that creates or updates a thread.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CmtIrtThreadParam implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("object_id")
    private String postId;
    @JsonProperty("object_uid")
    private Long postUid;
    @JsonProperty("forum_id")
    private String forumId;
    @JsonProperty("content")
    private String content;
    @JsonProperty("scope_type")
    private String scopeType;
    @JsonProperty("scope_id")
    private String scopeId;
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("category")
    private String category;

    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    public Long getPostUid() { return postUid; }
    public void setPostUid(long postUid) { this.postUid = postUid; }
    public String getForumId() { return forumId; }
    public void setForumId(String forumId) { this.forumId = forumId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String scopeType) { this.scopeType = scopeType; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
    public String getAddition() { return addition; }
    public void setAddition(String addition) { this.addition = addition; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
}
