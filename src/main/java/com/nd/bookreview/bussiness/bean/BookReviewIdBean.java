package com.nd.bookreview.bussiness.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cached entry of the "all reviews" statistic: a review thread id with its praise count, for
 * one period (start time) and statistic type; keyed by thread id + start time + type.
 */
@DatabaseTable(tableName = "book_review_id")
public class BookReviewIdBean {

    /**
     * ORMLite primary key. It has no getter and is not built from the other fields, so setKeyId
     * must be called before saving.
     */
    @DatabaseField(id = true, columnName = "key_id")
    private String keyId;
    @DatabaseField(columnName = "thread_id")
    private String threadId;
    /**
     * Integer, so a missing praise count stays null; callers must check it before unboxing.
     */
    @DatabaseField(columnName = "praise_num")
    private Integer praiseNum;
    @DatabaseField(columnName = "start_time")
    private long startTime;
    @DatabaseField(columnName = "type")
    private int type;

    public void setKeyId(String keyId) { this.keyId = keyId; }
    public String getThreadId() { return threadId; }
    public void setThreadId(String threadId) { this.threadId = threadId; }
    public Integer getPraiseNum() { return praiseNum; }
    public void setPraiseNum(Integer praiseNum) { this.praiseNum = praiseNum; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
