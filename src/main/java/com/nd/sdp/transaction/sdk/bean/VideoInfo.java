package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * A video attachment: its content-service dentry id once uploaded, the dentry id of its cover image, the local file, its length and file type.
 */
public class VideoInfo implements Parcelable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("dentry_id")
    private String dentryId;

    @Expose
    @SerializedName("thumbnail_dentry_id")
    private String thumbnailDentryId;

    @Expose
    @SerializedName("local_path")
    private String localPath;

    @Expose
    @SerializedName("duration")
    private int duration;

    @Expose
    @SerializedName("type")
    private String type;

    public VideoInfo() {
    }

    protected VideoInfo(Parcel in) {
        dentryId = in.readString();
        thumbnailDentryId = in.readString();
        localPath = in.readString();
        duration = in.readInt();
        type = in.readString();
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dentryId);
        dest.writeString(thumbnailDentryId);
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

    public String getThumbnailDentryId() {
        return thumbnailDentryId;
    }

    public void setThumbnailDentryId(String thumbnailDentryId) {
        this.thumbnailDentryId = thumbnailDentryId;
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
