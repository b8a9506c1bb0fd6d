package com.nd.android.forum.bean.post;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.geo.ForumGeographyInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * <p>类型名称: 回贴信息. </p>
 */
public class ForumThreadInfo extends ForumBaseType {
    /**
     * A reply is mapped from JSON only, because this class has no ORMLite table or field
     * annotations. Java serialization compares this number when reading, and it matches
     * ForumPostInfo without conflict since classes are checked separately.
     */
    private static final long serialVersionUID = 5607117804420986093L;
    /**
     * 状态
     */
    @JsonProperty(value = "status")
    private int mStatus;
    /**
     * 回复ID
     */
    @JsonProperty(value = "id")
    private String mId;
    /**
     * 回复帖子ID
     */
    @JsonProperty(value = "thread_id")
    private long mThreadId;
    /**
     * 回复用户ID
     */
    @JsonProperty(value = "uid")
    private long mUid;
    /**
     * 被回复的回复ID
     */
    @JsonProperty(value = "post_id")
    private String mPostId;
    /**
     * 被回复的用户ID
     */
    @JsonProperty(value = "post_uid")
    private long mPostUid;
    /**
     * 被回复的楼层
     */
    @JsonProperty(value = "floor")
    private int mFloor;
    /**
     * 创建日期
     */
    @JsonProperty(value = "created_at")
    private Date mCreatedAt;
    /**
     * 回复内容
     */
    @JsonProperty(value = "article")
    private String mContent;
    /**
     * 回复内容分类
     */
    @JsonProperty(value = "content_category")
    private String mCategory;
    /**
     * 图片列表
     */
    @JsonProperty(value = "image_list")
    private String mImageList;
    /**
     * 来源
     */
    @JsonProperty(value = "source")
    private String mSource;
    /**
     * 地理信息
     */
    @JsonProperty(value = "geo")
    private ForumGeographyInfo mGeo;
    /**
     * 服务端扩展字段
     */
    @JsonProperty(value = "addition")
    private String mAddition;

    /**
     * The condition unboxes to false, so the body never runs. It is the only use of the Hack
     * import.
     */
    public ForumThreadInfo() {
        // Never executed; only references the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the id
     */
    public String getId() {
        return mId;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * @return the threadId
     */
    public long getThreadId() {
        // thread_id is a long, while this reply's own id and the replied-to id in post_id are
        // strings. Converting between them is left to callers.
        return mThreadId;
    }

    /**
     * @param threadId
     *            the threadId to set
     */
    public void setThreadId(long threadId) {
        this.mThreadId = threadId;
    }

    /**
     * @return the uid
     */
    public long getUid() {
        return mUid;
    }

    /**
     * @param uid
     *            the uid to set
     */
    public void setUid(long uid) {
        this.mUid = uid;
    }

    /**
     * @return the postId
     */
    public String getPostId() {
        return mPostId;
    }

    /**
     * @param postId
     *            the postId to set
     */
    public void setPostId(String postId) {
        this.mPostId = postId;
    }

    /**
     * @return the postUid
     */
    public long getPostUid() {
        return mPostUid;
    }

    /**
     * @param postUid
     *            the postUid to set
     */
    public void setPostUid(long postUid) {
        this.mPostUid = postUid;
    }

    /**
     * @return the floor
     */
    public int getFloor() {
        return mFloor;
    }

    /**
     * @param floor
     *            the floor to set
     */
    public void setFloor(int floor) {
        this.mFloor = floor;
    }

    /**
     * @return the createdAt
     */
    public Date getCreatedAt() {
        // This returns a copy, or null, so edits to the result do not reach this reply.
        return mCreatedAt == null ? null : (Date) mCreatedAt.clone();
    }

    /**
     * @param createdAt
     *            the createdAt to set
     */
    public void setCreatedAt(Date createdAt) {
        // Null clears the date. Any other value is copied, so later edits by the caller do not
        // reach this reply.
        if (createdAt == null) {
            this.mCreatedAt = null;
        }
        else { this.mCreatedAt = (Date) createdAt.clone(); }
    }

    /**
     * @return the content
     */
    public String getContent() {
        // The JSON key for this text is "article", the same key ForumPostInfo uses for its body.
        // Renaming the field or its accessors does not change that key.
        return mContent;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * @return the category
     */
    public String getCategory() {
        return mCategory;
    }

    /**
     * @param category
     *            the category to set
     */
    public void setCategory(String category) {
        this.mCategory = category;
    }

    /**
     * @return the imageList
     */
    public String getImageList() {
        return mImageList;
    }

    /**
     * @param imageList
     *            the imageList to set
     */
    public void setImageList(String imageList) {
        this.mImageList = imageList;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return mSource;
    }

    /**
     * @param source
     *            the source to set
     */
    public void setSource(String source) {
        this.mSource = source;
    }

    /**
     * @return the geo
     */
    public ForumGeographyInfo getGeo() {
        // This returns the instance that was set, not a copy, unlike the date getters.
        return mGeo;
    }

    /**
     * @param geo
     *            the geo to set
     */
    public void setGeo(ForumGeographyInfo geo) {
        this.mGeo = geo;
    }

    /**
     * @return the addition
     */
    public String getAddition() {
        return mAddition;
    }

    /**
     * @param addition
     *            the addition to set
     */
    public void setAddition(String addition) {
        this.mAddition = addition;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(int status) {
        this.mStatus = status;
    }
}
