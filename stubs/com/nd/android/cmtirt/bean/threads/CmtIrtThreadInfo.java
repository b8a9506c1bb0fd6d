package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtThreadInfo, which is outside code: one thread
 * (a follow-up posted on an object, e.g. a book review on a recommended book). Read from JSON with
 * Jackson; subclasses store it with ORMLite (the fields carry column names, no id column: each
 * subclass table names its own id).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtThreadInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id")
    @JsonProperty("id")
    private String id;
    @DatabaseField(columnName = "thread_id")
    @JsonProperty("thread_id")
    private long threadId;
    @DatabaseField(columnName = "uid")
    @JsonProperty("uid")
    private long uid;
    @DatabaseField(columnName = "post_id")
    @JsonProperty("object_id")
    private String postId;
    @DatabaseField(columnName = "post_uid")
    @JsonProperty("object_uid")
    private long postUid;
    @DatabaseField(columnName = "floor")
    @JsonProperty("floor")
    private int floor;
    @DatabaseField(columnName = "created_at")
    @JsonProperty("created_at")
    private Date createdAt;
    @DatabaseField(columnName = "content")
    @JsonProperty("content")
    private String content;
    @DatabaseField(columnName = "category")
    @JsonProperty("category")
    private String category;
    @DatabaseField(columnName = "image_list")
    @JsonProperty("image_list")
    private String imageList;
    @DatabaseField(columnName = "source")
    @JsonProperty("source")
    private String source;
    @DatabaseField(columnName = "status")
    @JsonProperty("status")
    private int status;
    @DatabaseField(columnName = "addition")
    @JsonProperty("addition")
    private String addition;
    @DatabaseField(columnName = "scope_type")
    @JsonProperty("scope_type")
    private String scopeType;
    @DatabaseField(columnName = "scope_id")
    @JsonProperty("scope_id")
    private String scopeId;
    @DatabaseField(columnName = "forum_id")
    @JsonProperty("forum_id")
    private String forumId;
    @DatabaseField(columnName = "praise_num")
    @JsonProperty("praise_num")
    private int praiseNum;
    @DatabaseField(columnName = "comment_count")
    @JsonProperty("comment_num")
    private int commentCount;
    @DatabaseField(columnName = "is_praised")
    @JsonProperty("is_praised")
    private boolean praised;
    @DatabaseField(columnName = "is_local")
    @JsonIgnore
    private boolean local;
    @DatabaseField(columnName = "geo", dataType = DataType.SERIALIZABLE)
    @JsonProperty("geo")
    private CmtIrtGeography geo;

    public CmtIrtThreadInfo() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getThreadId() { return threadId; }
    public void setThreadId(long threadId) { this.threadId = threadId; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    public long getPostUid() { return postUid; }
    public void setPostUid(long postUid) { this.postUid = postUid; }
    public int getFloor() { return floor; }
    public void setFloor(int floor) { this.floor = floor; }
    public Date getCreatedAt() { return createdAt; }
    public void setCreatedAt(Date createdAt) { this.createdAt = createdAt; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getImageList() { return imageList; }
    public void setImageList(String imageList) { this.imageList = imageList; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getAddition() { return addition; }
    public void setAddition(String addition) { this.addition = addition; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String scopeType) { this.scopeType = scopeType; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
    public String getForumId() { return forumId; }
    public void setForumId(String forumId) { this.forumId = forumId; }
    public int getPraiseNum() { return praiseNum; }
    public void setPraiseNum(int praiseNum) { this.praiseNum = praiseNum; }
    public int getCommentCount() { return commentCount; }
    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
    public boolean isPraised() { return praised; }
    public void setPraised(boolean praised) { this.praised = praised; }
    public boolean isLocal() { return local; }
    public void setLocal(boolean local) { this.local = local; }
    public CmtIrtGeography getGeo() { return geo; }
    public void setGeo(CmtIrtGeography geo) { this.geo = geo; }
}
