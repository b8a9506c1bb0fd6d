/*
 * Holds a task template as delivered in JSON and lets it travel between Android components through
 * a Parcel. Gson reads the @Expose fields by their snake_case keys. Unlike TaskTemplate, it keeps
 * related records only as string ids plus a priority description, and its workload is a float. The
 * parcel constructor and writeToParcel both handle the BaseModel part first and then every field
 * of this class in one fixed order.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

public class TaskTemplateV1  extends BaseModel implements Parcelable {
    private static final long serialVersionUID = -7777579663666095460L;

    @Expose
    @SerializedName("create_by_id")
    private long createById;

    @Expose
    @SerializedName("create_by_name")
    private String createByName;

    @Expose
    @SerializedName("create_time")
    private long createTime;

    @Expose
    @SerializedName("task_name")
    private String taskName;


    @Expose
    @SerializedName("address_id")
    private String address_id;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("transaction_id")
    private String transactionId;

    @Expose
    @SerializedName("priority_level_id")
    private String priorityLevelId;

    @Expose
    @SerializedName("priority_level_describe")
    private String priorityLevelDescribe;

    @Expose
    @SerializedName("workload")
    private float workload;

    /**
     * Gson and callers create empty instances here. The branch inside never runs because
     * Boolean.FALSE is false.
     */
    public TaskTemplateV1() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCreateById() {
        return createById;
    }

    public String getCreateByName() {
        return createByName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getPriorityLevelId() {
        return priorityLevelId;
    }

    public String getPriorityLevelDescribe() {
        return priorityLevelDescribe;
    }

    public float getWorkload() {
        return workload;
    }


    /**
     * Android looks up this static field by name to rebuild instances and arrays from a Parcel.
     * createFromParcel hands the work to the protected parcel constructor.
     */
    public static final Parcelable.Creator<TaskTemplateV1> CREATOR = new Parcelable.Creator<TaskTemplateV1>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public TaskTemplateV1 createFromParcel(Parcel source) {
            return new TaskTemplateV1(source);
        }

        @Override
        public TaskTemplateV1[] newArray(int size) {
            return new TaskTemplateV1[size];
        }
    };
    /**
     * Reads in exactly the order writeToParcel writes: the BaseModel state, then the longs and
     * strings as declared, ending with the float workload. A new field has to be added at the same
     * position in both methods, or every later value is read from the wrong slot.
     */
    protected TaskTemplateV1(Parcel in) {
        super(in);
        this.createById = in.readLong();
        this.createByName = in.readString();
        this.createTime = in.readLong();
        this.taskName = in.readString();

        this.address_id = in.readString();
        this.address = in.readString();
        this.location = in.readString();

        this.transactionId = in.readString();
        this.priorityLevelId = in.readString();
        this.priorityLevelDescribe = in.readString();
        this.workload = in.readFloat();
    }

    public void setCreateById(long createById) {
        this.createById = createById;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setPriorityLevelId(String priorityLevelId) {
        this.priorityLevelId = priorityLevelId;
    }

    public void setPriorityLevelDescribe(String priorityLevelDescribe) {
        this.priorityLevelDescribe = priorityLevelDescribe;
    }

    public void setWorkload(float workload) {
        this.workload = workload;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first so that super(in) in the parcel constructor consumes its data
        // before this class's fields are read.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.createById);
        dest.writeString(this.createByName);
        dest.writeLong(this.createTime);
        dest.writeString(this.taskName);

        dest.writeString(this.address_id);
        dest.writeString(this.address);
        dest.writeString(this.location);

        dest.writeString(this.transactionId);
        dest.writeString(this.priorityLevelId);
        dest.writeString(this.priorityLevelDescribe);
        dest.writeFloat(this.workload);
    }
}
