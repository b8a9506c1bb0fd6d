/*
 * Carries a transaction as received in JSON, with its creator, name, description, type and an
 * ordered list of SopStep entries, and lets it pass through an Android Parcel. Gson maps the
 * @Expose fields by their JSON keys. The parcel constructor and writeToParcel mirror each other:
 * BaseModel state comes first, then the fields in one fixed order, with typeName last in both.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TransactionV1 extends BaseModel implements Parcelable {
    private static final long serialVersionUID = -8358032492527744765L;

    @Expose
    @SerializedName("creator_id")
    private long creatorId;

    @Expose
    @SerializedName("creator_name")
    private String creatorName;

    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Each step is parceled through SopStep.CREATOR, so SopStep has to be Parcelable itself.
     */
    @Expose
    @SerializedName("steps")
    private List<SopStep> steps;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("update_time")
    private long updateTime;

    @Expose
    @SerializedName("type_name")
    private String typeName;

    public TransactionV1() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public List<SopStep> getSteps() {
        return steps;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Android finds this field by name when unparceling. createFromParcel passes the Parcel to the
     * protected constructor below.
     */
    public static final Parcelable.Creator<TransactionV1> CREATOR = new Parcelable.Creator<TransactionV1>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public TransactionV1 createFromParcel(Parcel source) {
            return new TransactionV1(source);
        }

        @Override
        public TransactionV1[] newArray(int size) {
            return new TransactionV1[size];
        }
    };
    /**
     * Must consume values in the same order that writeToParcel produces them. typeName is read
     * last even though it is declared after updateTime, which matches its position on the write
     * side.
     */
    protected TransactionV1(Parcel in) {
        super(in);
        this.creatorId = in.readLong();
        this.creatorName = in.readString();
        this.desc = in.readString();
        this.name = in.readString();
        // Rebuilds the list with SopStep.CREATOR; a list that was written as null comes back as
        // null, not as an empty list.
        this.steps = in.createTypedArrayList(SopStep.CREATOR);
        this.type = in.readString();
        this.updateTime = in.readLong();
        this.typeName = in.readString();
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSteps(List<SopStep> steps) {
        this.steps = steps;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.creatorId);
        dest.writeString(this.creatorName);
        dest.writeString(this.desc);
        dest.writeString(this.name);
        // writeTypedList records the list size before the items, which createTypedArrayList in the
        // parcel constructor relies on.
        dest.writeTypedList(this.steps);
        dest.writeString(this.type);
        dest.writeLong(this.updateTime);
        dest.writeString(this.typeName);
    }
}
