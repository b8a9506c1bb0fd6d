package com.nd.android.cmtirt.dao.comment.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.dao.CmtIrtPostObject;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtPostComment, which is outside code: the JSON
 * body that creates a comment on an object.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CmtIrtPostComment extends CmtIrtPostObject {
    private static final long serialVersionUID = 1L;

    @JsonProperty("content")
    private String content;
    @JsonProperty("parent_object_uid")
    private Long parentObjectUid;
    @JsonProperty("forum_id")
    private String forumId;
    @JsonProperty("forum_category")
    private String forumCategory;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public Long getParentObjectUid() { return parentObjectUid; }
    public void setParentObjectUid(long parentObjectUid) { this.parentObjectUid = parentObjectUid; }
    public String getForumId() { return forumId; }
    public void setForumId(String forumId) { this.forumId = forumId; }
    public String getForumCategory() { return forumCategory; }
    public void setForumCategory(String forumCategory) { this.forumCategory = forumCategory; }
}
