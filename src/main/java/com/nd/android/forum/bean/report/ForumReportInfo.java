package com.nd.android.forum.bean.report;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * This class holds a report against a post or a reply, with the report count, the reporter's uid
 * and the report and handling times. Java serialization compares the version number below when
 * reading.
 */
public class ForumReportInfo extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
    /**
     * 状态
     */
    @JsonProperty(value = "status")
    private int mStatus;
    /**
     * ID
     */
    @JsonProperty(value = "id")
    private long mId;
    /**
     * 所属帖子
     */
    @JsonProperty(value = "post_info")
    private ForumPostInfo mPostInfo;
    /**
     * 所属回复
     */
    @JsonProperty(value = "thread_info")
    private ForumThreadInfo mThreadInfo;
    /**
     * 举报次数
     */
    @JsonProperty(value = "count")
    private int mCount;
    /**
     * 举报者UID
     */
    @JsonProperty(value = "uid")
    private long mUid;
    /**
     * 投诉时间
     */
    @JsonProperty(value = "report_time")
    private Date mReportTime;
    /**
     * 处理时间
     */
    @JsonProperty(value = "deal_time")
    private Date mDealTime;

    public ForumReportInfo() {
        // Never executed; only references the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the id
     */
    public long getId() {
        // This id is a long, unlike the string ids of ForumPostInfo and ForumThreadInfo.
        return mId;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(long id) {
        this.mId = id;
    }

    /**
     * @return the postInfo
     */
    public ForumPostInfo getPostInfo() {
        // This returns the nested post itself, not a copy, so changes to it show in this report.
        return mPostInfo;
    }

    /**
     * @param postInfo
     *            the postInfo to set
     */
    public void setPostInfo(ForumPostInfo postInfo) {
        this.mPostInfo = postInfo;
    }

    /**
     * @return the threadInfo
     */
    public ForumThreadInfo getThreadInfo() {
        return mThreadInfo;
    }

    /**
     * @param threadInfo
     *            the threadInfo to set
     */
    public void setThreadInfo(ForumThreadInfo threadInfo) {
        this.mThreadInfo = threadInfo;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return mCount;
    }

    /**
     * @param count
     *            the count to set
     */
    public void setCount(int count) {
        this.mCount = count;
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
     * @return the reportTime
     */
    public Date getReportTime() {
        // This returns a copy on read, and null stays null.
        return mReportTime == null ? null : (Date) mReportTime.clone();
    }

    /**
     * @param reportTime
     *            the reportTime to set
     */
    public void setReportTime(Date reportTime) {
        if (reportTime == null) {
            this.mReportTime = null;
        }
        else { this.mReportTime = (Date) reportTime.clone(); }
    }

    /**
     * @return the dealTime
     */
    public Date getDealTime() {
        return mDealTime == null ? null : (Date) mDealTime.clone();
    }

    /**
     * @param dealTime
     *            the dealTime to set
     */
    public void setDealTime(Date dealTime) {
        // Null clears the handling time. Any other value is copied, so the caller's Date can
        // change afterwards without affecting this report.
        if (dealTime == null) {
            this.mDealTime = null;
        }
        else { this.mDealTime = (Date) dealTime.clone(); }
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
