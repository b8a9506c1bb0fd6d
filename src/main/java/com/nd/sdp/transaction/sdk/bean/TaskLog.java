/*
 * Records one log entry of a task: an int type, the acting user's name and id, a creation time,
 * text content, the owning task instance id and an Attachment payload. The same fields are mapped
 * three ways: to JSON through Gson, to database columns through ORMLite, and to an Android Parcel.
 * In the Parcel the BaseModel part comes first and the fields follow in a fixed order. The
 * Attachment is stored in its column through AttachmentPersister.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.nd.sdp.transaction.sdk.db.ormpersister.AttachmentPersister;

public class TaskLog extends BaseModel implements Parcelable {

    private static final long serialVersionUID = -4801287052412495853L;

    public static final String TASK_INSTANCE_ID = "task_instance_id";

    public static final int NODE_TASK_LOG_OVERDUE_FEEDBACK = 7;

    @Expose
    @SerializedName("type")
    @DatabaseField(columnName = "type")
    private int type;

    @Expose
    @SerializedName("user_name")
    @DatabaseField(columnName = "user_name")
    private String userName;

    /**
     * With no columnName, ORMLite names the column after the field, createTime, while the JSON key
     * is create_time.
     */
    @Expose
    @SerializedName("create_time")
    @DatabaseField
    private long createTime;

    @Expose
    @DatabaseField
    @SerializedName("user_id")
    private long userId;

    @Expose
    @DatabaseField(columnName = "content")
    @SerializedName("content")
    private String content;

    /**
     * The Java name differs from both the JSON key and the column name, which are
     * task_instance_id.
     */
    @Expose
    @SerializedName("task_instance_id")
    @DatabaseField(columnName = TASK_INSTANCE_ID)
    private String dailyTaskId;

    /**
     * Stored in a single column by AttachmentPersister rather than in a table of its own.
     */
    @Expose
    @SerializedName("data")
    @DatabaseField(columnName = "data",persisterClass = AttachmentPersister.class)
    private Attachment data;

    public TaskLog() {
    }

    public Attachment getData() {
        return data;
    }

    public void setData(Attachment data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDailyTaskId() {
        return dailyTaskId;
    }

    public void setDailyTaskId(String dailyTaskId) {
        this.dailyTaskId = dailyTaskId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    protected TaskLog(Parcel in) {
        super(in);
        type = in.readInt();
        userName = in.readString();
        createTime = in.readLong();
        userId = in.readLong();
        content = in.readString();
        dailyTaskId = in.readString();
        // Attachment's class loader is passed so the Parcel can resolve the class that
        // writeParcelable recorded; a null attachment is read back as null.
        data = in.readParcelable(Attachment.class.getClassLoader());
    }

    public static final Creator<TaskLog> CREATOR = new Creator<TaskLog>() {
        @Override
        public TaskLog createFromParcel(Parcel in) {
            return new TaskLog(in);
        }

        @Override
        public TaskLog[] newArray(int size) {
            return new TaskLog[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first to match super(in) in the reading constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeString(userName);
        dest.writeLong(createTime);
        dest.writeLong(userId);
        dest.writeString(content);
        dest.writeString(dailyTaskId);
        dest.writeParcelable(data, flags);
    }
}
