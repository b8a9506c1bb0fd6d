package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A keyword the user searched tasks for (local table t_search_history), newest first by update time.
 */
@DatabaseTable(tableName = "t_search_history")
public class SearchHistoryLog extends BaseModel {
    private static final long serialVersionUID = 1L;

    /**
     * The keyword as searched.
     */
    @Expose
    @SerializedName("key")
    @DatabaseField(columnName = "key")
    private String key;

    @Expose
    @SerializedName("create_time")
    @DatabaseField(columnName = "create_time")
    private long createTime;

    /**
     * The update time, not the create time, decides the newest-first order. A keyword searched
     * again moves up only when this time is changed.
     */
    @Expose
    @SerializedName("update_time")
    @DatabaseField(columnName = "update_time")
    private long updateTime;

    public SearchHistoryLog() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
