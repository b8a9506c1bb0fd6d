package com.nd.android.forum.bean.post;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.geo.ForumGeographyInfo;
import com.nd.android.forum.bean.section.ForumSectionSummary;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * <p>类型名称: 帖子返回信息. </p>
 *
 */
@DatabaseTable(tableName = "forum_postinfo")
public class ForumPostInfo extends ForumBaseType {
    /**
     * Rows in forum_postinfo are keyed by mId (id = true), so storing a post whose id already
     * exists targets that same row. Java serialization compares this number when reading an object
     * back, and changing it makes objects written with the old number unreadable. The other three
     * bean classes here declare the same number, which is allowed because each class is checked on
     * its own.
     */
    private static final long serialVersionUID = 5607117804420986093L;
    /**
     * ID号
     */
    @DatabaseField(id = true)
    @JsonProperty(value = "id")
    private String mId;
    /**
     * 帖子ID号
     */
    @DatabaseField
    @JsonProperty(value = "pid")
    private long mPid;
    /**
     * <p>类型名称: 所属版块信息. </p>
     */
    @JsonProperty(value = "forum_summary")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ForumSectionSummary mForumSummary;
    /**
     * 帖子题目
     */
    @DatabaseField
    @JsonProperty(value = "title")
    private String mTitle;
    /**
     * UID
     */
    @JsonProperty(value = "uid")
    @DatabaseField
    private long mUid;
    /**
     * 发布时间
     */
    @JsonProperty(value = "created_at")
    @DatabaseField
    private Date mCreatedAt;

    /**
     * 最后一次活动时间
     */
    @JsonProperty(value = "active_at")
    @DatabaseField
    private Date mActiveAt;
    /**
     * 状态(注意状态：正常，待审，违规)
     */
    @JsonProperty(value = "status")
    @DatabaseField
    private int mStatus;
    /**
     * 类型(注意状态:0为普通，1为置顶，2为精华，3精华且置顶)
     */
    @JsonProperty(value = "flag")
    @DatabaseField
    private int mFlag;
    /**
     * 回复数量
     */
    @DatabaseField
    @JsonProperty(value = "thread_num")
    private int mThreadNum;
    /**
     * 浏览次数
     */
    @DatabaseField
    @JsonProperty(value = "glance_num")
    private int mGlanceNum;
    /**
     * 帖子摘要
     */
    @DatabaseField
    @JsonProperty(value = "summary")
    private String mSummary;
    /**
     * This field has no Javadoc. It is read from the JSON key "truncated" and kept in its own
     * column, and a post parsed from JSON without that key keeps the default false.
     */
    @DatabaseField
    @JsonProperty(value = "truncated")
    private boolean mTruncated;
    /**
     * 帖子内容
     */
    @DatabaseField
    @JsonProperty(value = "article")
    private String mArticle;
    /**
     * 帖子内容分类
     */
    @DatabaseField
    @JsonProperty(value = "content_category")
    private String mCategory;
    /**
     * 服务端扩展字段
     */
    @DatabaseField
    @JsonProperty(value = "addition")
    private String mAddition;
    /**
     * 图片列表
     */
    @DatabaseField
    @JsonProperty(value = "image_list")
    private String mImageList;
    /**
     * 来源
     */
    @DatabaseField
    @JsonProperty(value = "source")
    private String mSource;
    /**
     * 地理信息
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @JsonProperty(value = "geo")
    private ForumGeographyInfo mGeo;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and creating a post has no side
     * effect. The block is the only use of the Hack import.
     */
    public ForumPostInfo() {
        // Never executed; only references the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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
     * @return the pid
     */
    public long getPid() {
        return mPid;
    }

    /**
     * @param pid
     *            the pid to set
     */
    public void setPid(long pid) {
        this.mPid = pid;
    }

    /**
     * @return the forumSummary
     */
    public ForumSectionSummary getForumSummary() {
        // The section summary is kept as one serialized column (DataType.SERIALIZABLE), so
        // ForumSectionSummary must stay serializable. A change to its serialized form can make
        // rows written earlier unreadable.
        return mForumSummary;
    }

    /**
     * @param forumSummary
     *            the forumSummary to set
     */
    public void setForumSummary(ForumSectionSummary forumSummary) {
        this.mForumSummary = forumSummary;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.mTitle = title;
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
     * @return the createdAt
     */
    public Date getCreatedAt() {
        // This returns a copy, so editing the returned Date does not change this post. A null
        // field returns null.
        return mCreatedAt == null ? null : (Date) mCreatedAt.clone();
    }

    /**
     * @param createdAt
     *            the createdAt to set
     */
    public void setCreatedAt(Date createdAt) {
        // Null clears the field instead of reaching clone(). Any other value is copied, so later
        // edits to the caller's Date do not reach this post.
        if (createdAt == null) {
            this.mCreatedAt = null;
        }
        else { this.mCreatedAt = (Date) createdAt.clone(); }
    }

    /**
     * @return the activeAt
     */
    public Date getActiveAt() {
        // Like getCreatedAt, this returns a copy on read and keeps null as null.
        return mActiveAt == null ? null : (Date) mActiveAt.clone();
    }

    /**
     * @param activeAt
     *            the activeAt to set
     */
    public void setActiveAt(Date activeAt) {
        if (activeAt == null) {
            this.mActiveAt = null;
        }
        else { this.mActiveAt = (Date) activeAt.clone(); }
    }

    /**
     * @return the summary
     */
    public String getSummary() {
        return mSummary;
    }

    /**
     * @param summary
     *            the summary to set
     */
    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    /**
     * @return the truncated
     */
    public boolean isTruncated() {
        return mTruncated;
    }

    /**
     * @param truncated
     *            the truncated to set
     */
    public void setTruncated(boolean truncated) {
        this.mTruncated = truncated;
    }

    /**
     * @return the article
     */
    public String getArticle() {
        return mArticle;
    }

    /**
     * @param article
     *            the article to set
     */
    public void setArticle(String article) {
        this.mArticle = article;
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
     * @return the threadNum
     */
    public int getThreadNum() {
        return mThreadNum;
    }

    /**
     * @param threadNum
     *            the threadNum to set
     */
    public void setThreadNum(int threadNum) {
        this.mThreadNum = threadNum;
    }

    /**
     * @return the glanceNum
     */
    public int getGlanceNum() {
        return mGlanceNum;
    }

    /**
     * @param glanceNum
     *            the glanceNum to set
     */
    public void setGlanceNum(int glanceNum) {
        this.mGlanceNum = glanceNum;
    }

    /**
     * @return the geo
     */
    public ForumGeographyInfo getGeo() {
        // Geo is kept as serialized bytes in the same way as the section summary, so the same
        // dependency on the serialized form of ForumGeographyInfo applies.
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
     * @return the flag
     */
    public int getFlag() {
        return mFlag;
    }

    /**
     * @param flag
     *            the flag to set
     */
    public void setFlag(int flag) {
        // The value is stored as given, with no range check. The codes in the field comment fit as
        // bits: 3 = 1 | 2, meaning pinned plus featured.
        this.mFlag = flag;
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
        // The field comment names three states (normal, pending review, violation) but gives no
        // numbers for them, and nothing here checks the value.
        this.mStatus = status;
    }

}
