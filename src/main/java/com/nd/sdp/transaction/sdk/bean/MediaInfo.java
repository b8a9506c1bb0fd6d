package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * A timed attachment (audio, video): its content-service dentry id once uploaded, the local file,
 * its length in seconds and file type.
 */
public abstract class MediaInfo implements Parcelable {
    /**
     * Null until the file is uploaded; after that it is the id the content service gave.
     */
    @Expose
    @SerializedName("dentry_id")
    private String dentryId;

    @Expose
    @SerializedName("local_path")
    private String localPath;

    /**
     * Whole seconds, so 90 means a minute and a half.
     */
    @Expose
    @SerializedName("duration")
    private int duration;

    @Expose
    @SerializedName("type")
    private String type;

    public MediaInfo() {
    }

    /**
     * Subclass CREATORs call this. The order here must match writeToParcel.
     */
    protected MediaInfo(Parcel in) {
        dentryId = in.readString();
        localPath = in.readString();
        duration = in.readInt();
        type = in.readString();
    }

    /**
     * Abstract with no CREATOR, so each subclass supplies one that reads the parcel back as its
     * own type.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dentryId);
        dest.writeString(localPath);
        dest.writeInt(duration);
        dest.writeString(type);
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
