/*
 * Carries the feedback given when a task result is accepted: a star score, a redo flag, an end
 * time, a text description, image and video lists, and one audio clip kept as url, type and
 * duration. Gson reads and writes the fields marked with Expose, under the keys named by
 * SerializedName where one is given. The end time is also mapped to an ORMLite column. The object
 * passes between Android components as a Parcelable, so the Parcel constructor and writeToParcel
 * must handle fields in the same order.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.util.List;

/**
 * 反馈信息
 */
public class AcceptanceFeedbackInfo implements Parcelable {


    private static final long serialVersionUID = 7220980805761546469L;
    @Expose
    private int star;
    @SerializedName("redo")
    @Expose
    private boolean redo;
    @SerializedName("end_time")
    @Expose
    @DatabaseField(columnName = "end_time")
    private Long endTime;
    @Expose
    private List<ImageInfo> imgs;
    @Expose
    private List<VideoInfo> videos;
	@SerializedName("desc")
	@Expose
	private String desc;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("duration")
    private long duration;

    /**
     * The audio argument is flattened into url, type and duration; with a null audio those three
     * stay null, null and 0.
     */
    public AcceptanceFeedbackInfo(int star, boolean redo, Long endTime, String desc, List<ImageInfo> imgs, List<VideoInfo> videos, AudioInfo audio) {
        this.star = star;
        this.redo = redo;
        this.endTime = endTime;
        this.desc = desc;
        this.imgs = imgs;
        this.videos = videos;

        if (audio != null) {
            // A null dentry id leaves url null, while type and duration are still filled in.
            if (audio.getDentryId() != null) {
                url = audio.getDentryId();
            }
            // The type is fixed to amr, whatever the audio object holds.
            type = "amr";
            duration = audio.getDuration();
        }
    }

    /**
     * Reads star, redo as a byte, images, videos, url, type, duration and then desc; any change
     * here must be made in writeToParcel too, or later fields are read from the wrong positions.
     */
    protected AcceptanceFeedbackInfo(Parcel in) {
        star = in.readInt();
        redo = in.readByte() != 0;
        imgs = in.createTypedArrayList(ImageInfo.CREATOR);
        videos = in.createTypedArrayList(VideoInfo.CREATOR);
        url = in.readString();
        type = in.readString();
        duration = in.readLong();
		desc = in.readString();
    }

    public static final Creator<AcceptanceFeedbackInfo> CREATOR = new Creator<AcceptanceFeedbackInfo>() {
        @Override
        public AcceptanceFeedbackInfo createFromParcel(Parcel in) {
            return new AcceptanceFeedbackInfo(in);
        }

        @Override
        public AcceptanceFeedbackInfo[] newArray(int size) {
            return new AcceptanceFeedbackInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(star);
        // The boolean travels as one byte, 1 for true and 0 for false, which the != 0 test turns
        // back into a boolean on read.
        dest.writeByte((byte) (redo ? 1 : 0));
        dest.writeTypedList(imgs);
        dest.writeTypedList(videos);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeLong(duration);
		dest.writeString(desc);
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public List<ImageInfo> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageInfo> imgs) {
        this.imgs = imgs;
    }

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

    public boolean isRedo() {
        return redo;
    }

    public void setRedo(boolean redo) {
        this.redo = redo;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }
}
