/*
 * Describes one review or comment post that Jackson reads from JSON and ORMLite caches in the
 * review_all_bean_info table. Every JSON field except the geography object also has a matching
 * column, so a post read from JSON can be stored directly. The string id is the table key, so
 * storing a post again with the same id targets the same row. The local, praised and comment-count
 * fields have columns but no JsonProperty name. The remaining members are plain getter and setter
 * pairs that validate nothing.
 */
package com.nd.bookreview.bussiness.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

@DatabaseTable(tableName = "review_all_bean_info")
public class ReviewAllBean {
    private static final long serialVersionUID = 5607117104420986093L;

    /**
     * Serves both as the table key and as the JSON property id; unlike the other fields it is
     * protected, so subclasses in the same hierarchy can read it directly.
     */
    @JsonProperty("id")
    @DatabaseField(columnName = "id", id = true)
    protected String mId;

    /**
     * Has a column but no JsonProperty name, and starts false when the bean is built.
     */
    @DatabaseField(columnName = "isLocal")
    private boolean isLocal;

    /**
     * 后台的thread主键
     */
    @JsonProperty("thread_id")
    @DatabaseField(columnName = "thread_id")
    private long mThreadId;

    /**
     * 发表评论、书评的用户ID
     */
    @JsonProperty("uid")
    @DatabaseField(columnName = "uid")
    private long mUid;

    /**
     * 回复评论时，表示评论帖ID；图书推荐评论时，填写图书ID；
     */
    @JsonProperty("post_id")
    @DatabaseField(columnName = "post_id")
    private String mPostId;

    /**
     * Copied as-is from JSON post_uid; nothing here checks that it belongs to the post in post_id.
     */
    @JsonProperty("post_uid")
    @DatabaseField(columnName = "post_uid")
    private long mPostUid;

    /**
     * Taken as-is from JSON floor; this class neither computes nor checks it.
     */
    @JsonProperty("floor")
    @DatabaseField(columnName = "floor")
    private int mFloor;

    /**
     * No date format is declared here, so how JSON created_at becomes a Date depends on the
     * ObjectMapper's own settings.
     */
    @JsonProperty("created_at")
    @DatabaseField(columnName = "created_at")
    private Date mCreatedAt;

    /**
     * The Java name says content, but both the JSON property and the column are named article, so
     * getContent and setContent read and write the article value.
     */
    @JsonProperty("article")
    @DatabaseField(columnName = "article")
    private String mContent;

    /**
     * 自已定义内容：书评、书库、书摘等
     */
    @JsonProperty("content_category")
    @DatabaseField(columnName = "content_category")
    private String mCategory;

    /**
     * Held as one string; this class does not split or parse it, so any list layout inside it is
     * left to callers.
     */
    @JsonProperty("image_list")
    @DatabaseField(columnName = "image_list")
    private String mImageList;

    @JsonProperty("source")
    @DatabaseField(columnName = "source")
    private String mSource;

    /**
     * Has no DatabaseField, so it is never written to the table and is null on beans loaded from
     * the database.
     */
    @JsonProperty("geo")
    private CmtIrtGeography mGeo;

    @JsonProperty("addition")
    @DatabaseField(columnName = "addition")
    private String mAddition;

    /**
     * An int stored as given; this class does not check its range.
     */
    @JsonProperty("status")
    @DatabaseField(columnName = "status")
    private int mStatus;

    /**
     * 范围类型：书
     */
    @JsonProperty("scope_type")
    @DatabaseField(columnName = "scope_type")
    private String mScopeType;

    /**
     * 范围ID; mScopeType=book 时，为书ID
     */
    @JsonProperty("scope_id")
    @DatabaseField(columnName = "scope_id")
    private String mScopeId;

    /**
     * 赞次数
     */
    @JsonProperty("praise_num")
    @DatabaseField(columnName = "praise_num")
    private int mPraiseNum;

    @JsonProperty("forum_id")
    @DatabaseField(columnName = "forum_id")
    private String mForumId;

    /**
     * Kept only in the table and starts false; nothing here ties it to praise_num.
     */
    @DatabaseField(columnName = "isPraised")
    private boolean isPraised=false;

    /**
     * Kept only in the table, starts at 0 and is kept apart from praise_num.
     */
    @DatabaseField(columnName = "commentCount")
    private int commentCount=0;

    public ReviewAllBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    public String getForumId() {
        return mForumId;
    }

    public void setForumId(String mForumId) {
        this.mForumId = mForumId;
    }

    public String getScopeType() {
        return mScopeType;
    }

    public void setScopeType(String mScopeType) {
        this.mScopeType = mScopeType;
    }

    public String getScopeId() {
        return mScopeId;
    }

    public void setScopeId(String mScopeId) {
        this.mScopeId = mScopeId;
    }

    public int getPraiseNum() {
        return mPraiseNum;
    }

    public void setPraiseNum(int mPariseNum) {
        this.mPraiseNum = mPariseNum;
    }

    /**
     * Changing this key on a stored bean makes ORMLite address a different row on the next update.
     */
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public long getThreadId() {
        return mThreadId;
    }

    public void setThreadId(long threadId) {
        this.mThreadId = threadId;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }

    public String getPostId() {
        return mPostId;
    }

    public void setPostId(String postId) {
        this.mPostId = postId;
    }

    public long getPostUid() {
        return mPostUid;
    }

    public void setPostUid(long postUid) {
        this.mPostUid = postUid;
    }

    public int getFloor() {
        return mFloor;
    }

    public void setFloor(int floor) {
        this.mFloor = floor;
    }

    /**
     * Returns the stored Date object itself, so changing it also changes this bean.
     */
    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.mCreatedAt = createdAt;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public String getImageList() {
        return mImageList;
    }

    public void setImageList(String imageList) {
        this.mImageList = imageList;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public CmtIrtGeography getGeo() {
        return mGeo;
    }

    public void setGeo(CmtIrtGeography geo) {
        this.mGeo = geo;
    }

    public String getAddition() {
        return mAddition;
    }

    public void setAddition(String addition) {
        this.mAddition = addition;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * The accessor pair isLocal and setLocal gives bean tools the property name local.
     */
    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean praised) {
        isPraised = praised;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
