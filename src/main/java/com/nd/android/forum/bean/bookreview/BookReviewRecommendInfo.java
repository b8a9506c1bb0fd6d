package com.nd.android.forum.bean.bookreview;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One recommended book of a period statistic: the recommending post and its thread (review)
 * count. The app keeps these in a local table keyed by post id + period start + type.
 */
@DatabaseTable(tableName = "book_review_all_recomm_books")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BookReviewRecommendInfo implements Serializable {
    /**
     * Kept fixed so objects serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The table's primary key. It is never read from JSON, so set it (post id + period start +
     * type) before the row is stored.
     */
    @DatabaseField(id = true, columnName = "key_id")
    @JsonIgnore
    private String keyID;
    @DatabaseField(columnName = "post_id")
    @JsonProperty("post_id")
    private String postId;
    /**
     * Stays 0 when the JSON has no "thread_num".
     */
    @DatabaseField(columnName = "thread_num")
    @JsonProperty("thread_num")
    private int threadNum;
    /**
     * createTime and type are JSON-ignored. After parsing they stay 0 until set locally, which has
     * to happen before keyID is built.
     */
    @DatabaseField(columnName = "create_time")
    @JsonIgnore
    private long createTime;
    @DatabaseField(columnName = "type")
    @JsonIgnore
    private int type;

    public String getKeyID() { return keyID; }
    public void setKeyID(String keyID) { this.keyID = keyID; }
    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    public int getThreadNum() { return threadNum; }
    public void setThreadNum(int threadNum) { this.threadNum = threadNum; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
