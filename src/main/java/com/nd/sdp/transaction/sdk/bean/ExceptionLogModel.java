package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of an exception's handling log (type 0 = own feedback, 2 = principal feedback).
 */
public class ExceptionLogModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("create_time")
    private long createTime;

    public ExceptionLogModel() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
