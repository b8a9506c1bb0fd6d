package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A reported task exception, its handling state and its handling log.
 */
public class ExceptionModel implements Parcelable {
    private static final long serialVersionUID = 1L;

    /**
     * This id has no DatabaseField, so it lives only in JSON and parcels, not in a table.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("anomaly")
    private String anomaly;

    /**
     * Holds one of the state constants at the end of the class, for example "untreated" or
     * "solved".
     */
    @Expose
    @SerializedName("exception_state")
    private String exceptionState;

    @Expose
    @SerializedName("create_time")
    private long createTime;

    @Expose
    @SerializedName("task_instance_id")
    private String taskInstanceId;

    @Expose
    @SerializedName("logs")
    private List<ExceptionLogModel> logs;

    public ExceptionModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. The logs go last, through their CREATOR.
     */
    protected ExceptionModel(Parcel in) {
        id = in.readString();
        anomaly = in.readString();
        exceptionState = in.readString();
        createTime = in.readLong();
        taskInstanceId = in.readString();
        // Null logs come back as null, not as an empty list.
        logs = in.createTypedArrayList(ExceptionLogModel.CREATOR);
    }

    public static final Creator<ExceptionModel> CREATOR = new Creator<ExceptionModel>() {
        @Override
        public ExceptionModel createFromParcel(Parcel in) {
            return new ExceptionModel(in);
        }

        @Override
        public ExceptionModel[] newArray(int size) {
            return new ExceptionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(anomaly);
        dest.writeString(exceptionState);
        dest.writeLong(createTime);
        dest.writeString(taskInstanceId);
        // Must stay last, because the constructor reads the logs after everything else.
        dest.writeTypedList(logs);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnomaly() {
        return anomaly;
    }

    public void setAnomaly(String anomaly) {
        this.anomaly = anomaly;
    }

    public String getExceptionState() {
        return exceptionState;
    }

    public void setExceptionState(String exceptionState) {
        this.exceptionState = exceptionState;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTaskInstanceId() {
        return taskInstanceId;
    }

    public void setTaskInstanceId(String taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
    }

    public List<ExceptionLogModel> getLogs() {
        return logs;
    }

    public void setLogs(List<ExceptionLogModel> logs) {
        this.logs = logs;
    }

    /**
     * The values exception_state takes, as the server sends them; being Strings, they compare with
     * equals and not ==.
     */
    public static final String UNTREATED = "untreated";
    public static final String DISTRIBUTED = "distributed";
    public static final String ASSIGNED = "assigned";
    public static final String WAIT_CHECK = "wait_check";
    public static final String SOLVED = "solved";
    public static final String TERMINATED = "terminated";
    public static final String CHECK_PASS = "check_pass";
}
