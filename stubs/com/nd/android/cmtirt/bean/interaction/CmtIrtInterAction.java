package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtInterAction, which is outside code: one
 * interaction (e.g. a praise) of a user on an object. Read from JSON with Jackson and cached with
 * ORMLite in "cmtirt_interaction".
 */
@DatabaseTable(tableName = "cmtirt_interaction")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtInterAction implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true, columnName = "id")
    @JsonProperty("id")
    private String id;
    @DatabaseField(columnName = "uid")
    @JsonProperty("uid")
    private long uid;
    @DatabaseField(columnName = "object_id")
    @JsonProperty("object_id")
    private String objectId;
    @DatabaseField(columnName = "object_type")
    @JsonProperty("object_type")
    private String objectType;
    @DatabaseField(columnName = "biz_type")
    @JsonProperty("biz_type")
    private String bizType;
    @DatabaseField(columnName = "irt_type")
    @JsonProperty("irt_type")
    private String irtType;
    @DatabaseField(columnName = "created_at")
    @JsonProperty("created_at")
    private Date createdAt;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public String getObjectType() { return objectType; }
    public String getBizType() { return bizType; }
    public String getIrtType() { return irtType; }
    public Date getCreatedAt() { return createdAt; }
}
