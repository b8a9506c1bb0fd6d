package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtComment, which is outside code: one comment
 * on an object. Read from JSON with Jackson and cached with ORMLite in the "cmtirt_comment" table
 * (the uid column is "mUid", kept as text so it can be queried with a string).
 */
@DatabaseTable(tableName = "cmtirt_comment")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtComment implements Serializable {

    @DatabaseField(id = true, columnName = "mId")
    @JsonProperty("id")
    private String mId;

    @DatabaseField(columnName = "mCmtId")
    @JsonProperty("cmt_id")
    private long mCmtId;

    @DatabaseField(columnName = "mUid")
    private String mUid;

    @DatabaseField(columnName = "mObjectId")
    @JsonProperty("object_id")
    private String mObjectId;

    @DatabaseField(columnName = "mParentObjectId")
    @JsonProperty("parent_object_id")
    private String mParentObjectId;

    @DatabaseField(columnName = "mContent")
    @JsonProperty("content")
    private String mContent;

    @DatabaseField(columnName = "mOpTime")
    @JsonProperty("op_time")
    private Date mOpTime;

    public CmtIrtComment() {
    }

    public String getId() {
        return mId;
    }

    public long getCmtId() {
        return mCmtId;
    }

    @JsonProperty("uid")
    public long getUid() {
        if (mUid == null || mUid.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(mUid);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @JsonProperty("uid")
    public void setUid(long uid) {
        this.mUid = String.valueOf(uid);
    }

    public String getObjectId() {
        return mObjectId;
    }

    public String getParentObjectId() {
        return mParentObjectId;
    }

    public String getContent() {
        return mContent;
    }

    public Date getOpTime() {
        return mOpTime;
    }
}
