package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A video attachment: its content-service dentry id once uploaded, the dentry id of its cover image, the local file, its length and file type.
 */
public class VideoInfo extends MediaInfo {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("thumbnail_dentry_id")
    private String thumbnailDentryId;

    public VideoInfo() {
    }

    /**
     * MediaInfo's fields are read first, then the cover image's dentry id, matching writeToParcel.
     */
    protected VideoInfo(Parcel in) {
        super(in);
        thumbnailDentryId = in.readString();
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
    public void writeToParcel(Parcel dest, int flags) {
        // The parent part must be written before the cover id, or VideoInfo(Parcel) would read the
        // fields shifted.
        super.writeToParcel(dest, flags);
        dest.writeString(thumbnailDentryId);
    }

    public String getThumbnailDentryId() {
        return thumbnailDentryId;
    }

    public void setThumbnailDentryId(String thumbnailDentryId) {
        this.thumbnailDentryId = thumbnailDentryId;
    }
}
