/*
 * Common base for records that are synced with a server and kept in a local ORMLite database. It
 * holds a delete flag, create and update times, the owning user id, a version number and a local
 * edit state. New instances are stamped with the current user's id. Parcelling handles the
 * superclass fields first and then these in a fixed order, so subclasses must keep the same
 * sequence after calling super.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.nd.sdp.transaction.utils.CommonUtil;

/**
 * 可同步的基类，包括一些公共字段
 */
public class BaseSyncModel extends BaseModel implements Parcelable {
    /**
     * Column names are public so queries can filter on the delete flag and creation time without
     * repeating the strings.
     */
    public static final String COLUMN_DELETE_FLAG = "delete_flag";
    public static final String COLUMN_CREATE_TIME = "create_time";

    @Expose
    @SerializedName("delete_flag")
    @DatabaseField(columnName = COLUMN_DELETE_FLAG)
    private boolean deleteFlag;

    @Expose
    @SerializedName("create_time")
    @DatabaseField(columnName = COLUMN_CREATE_TIME)
    private long createTime;

    @Expose
    @SerializedName("update_time")
    @DatabaseField(columnName = "update_time")
    private long updateTime;

    /**
     * An empty DatabaseField uses the field name itself as the column name.
     */
    @Expose
    @SerializedName("user_id")
    @DatabaseField()
    private String userId;

    @Expose
    @SerializedName("version")
    @DatabaseField()
    private long version = 0;

    /**
     * It has no Expose or SerializedName, so it stays in the local table and is left out of JSON
     * when Gson is limited to exposed fields.
     */
    @DatabaseField()
    private int editState = 0;

    public BaseSyncModel() {
        super();

        // Stamps the current user as owner when the object is created; records rebuilt from a
        // Parcel take the parcelled userId instead.
        userId = String.valueOf(CommonUtil.getCurrentUserId());
    }

    /**
     * super(in) must come first, because writeToParcel writes the superclass data before these six
     * values.
     */
    protected BaseSyncModel(Parcel in) {
        super(in);
        deleteFlag = in.readByte() != 0;
        createTime = in.readLong();
        updateTime = in.readLong();
        userId = in.readString();
        version = in.readLong();
        editState = in.readInt();
    }

    public static final Creator<BaseSyncModel> CREATOR = new Creator<BaseSyncModel>() {
        @Override
        public BaseSyncModel createFromParcel(Parcel in) {
            return new BaseSyncModel(in);
        }

        @Override
        public BaseSyncModel[] newArray(int size) {
            return new BaseSyncModel[size];
        }
    };

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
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

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getEditState() {
        return editState;
    }

    public void setEditState(int editState) {
        this.editState = editState;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (deleteFlag ? 1 : 0));
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(userId);
        dest.writeLong(version);
        dest.writeInt(editState);
    }
}
