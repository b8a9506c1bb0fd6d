/*
 * Base attachment record holding a stored-file id, a type, a duration and a local file path. It is
 * exchanged as JSON through its exposed, renamed fields and passed between Android components as a
 * Parcelable whose read and write orders match.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 附件基类
 */
public class AttBaseInfo implements Parcelable {
    private static final long serialVersionUID = -6764309490918098847L;

    public static final Creator<AttBaseInfo> CREATOR = new Creator<AttBaseInfo>() {
        @Override
        public AttBaseInfo createFromParcel(Parcel in) {
            return new AttBaseInfo(in);
        }

        @Override
        public AttBaseInfo[] newArray(int size) {
            return new AttBaseInfo[size];
        }
    };

    @Expose
    @SerializedName("dentry_id")
    private String dentryId;

    @Expose
    @SerializedName("type")
    private String type;

	@Expose
    @SerializedName("duration")
    private long duration;

    @Expose
    @SerializedName("local_path")
    private String localPath;

    /**
     * A no-argument constructor for callers and for Gson, which leaves every field null or 0.
     */
    public AttBaseInfo() {
    }

    /**
     * Protected so subclasses can read these four values from the same parcel before their own
     * fields, in the order dentryId, type, duration, localPath.
     */
    protected AttBaseInfo(Parcel in) {
        dentryId = in.readString();
        type = in.readString();
        duration = in.readLong();
        localPath = in.readString();
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads; a subclass that adds fields must
        // call this before writing its own.
        dest.writeString(dentryId);
        dest.writeString(type);
        dest.writeLong(duration);
        dest.writeString(localPath);
    }
}
