package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a feedback or task log: text content, images, audio/video, check list, scanned place, rating and workload.
 */
public class Attachment implements Parcelable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("local_path")
    private String localPath;

    @Expose
    @SerializedName("duration")
    private int duration;

    @Expose
    @SerializedName("urls")
    private List<ImageInfo> urls;

    @Expose
    @SerializedName("imgs")
    private List<ImageInfo> imgs;

    @Expose
    @SerializedName("video")
    private VideoInfo video;

    @Expose
    @SerializedName("videos")
    private List<VideoInfo> videos;

    @Expose
    @SerializedName("audio")
    private AudioInfo audio;

    @Expose
    @SerializedName("checklist")
    private List<CheckContent> checklist;

    @Expose
    @SerializedName("place_id")
    private String place_id;

    @Expose
    @SerializedName("star")
    private int star;

    @Expose
    @SerializedName("work_load")
    private float workLoad;

    @Expose
    @SerializedName("task_name")
    private String task_name;

    @Expose
    @SerializedName("start_time")
    private long startTime;

    @Expose
    @SerializedName("end_time")
    private long endTime;

    @Expose
    @SerializedName("url")
    private String url;

    /**
     * Used when an attachment is built up through the setters.
     */
    public Attachment() {
    }

    /**
     * A Parcel has no field names, so this must read the fields in exactly the order writeToParcel
     * writes them. Adding or moving a field needs the same change in both places.
     */
    protected Attachment(Parcel in) {
        content = in.readString();
        type = in.readString();
        localPath = in.readString();
        duration = in.readInt();
        // A list written as null reads back as null, so null lists survive the round trip.
        urls = in.createTypedArrayList(ImageInfo.CREATOR);
        imgs = in.createTypedArrayList(ImageInfo.CREATOR);
        // readParcelable needs a class loader that can see the app's classes; the default one may
        // not find VideoInfo.
        video = in.readParcelable(VideoInfo.class.getClassLoader());
        videos = in.createTypedArrayList(VideoInfo.CREATOR);
        audio = in.readParcelable(AudioInfo.class.getClassLoader());
        checklist = in.createTypedArrayList(CheckContent.CREATOR);
        place_id = in.readString();
        star = in.readInt();
        workLoad = in.readFloat();
        task_name = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        url = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild an Attachment from a parcel.
     */
    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(type);
        dest.writeString(localPath);
        dest.writeInt(duration);
        // Typed lists are written without class names, so the reader must name each element's
        // CREATOR.
        dest.writeTypedList(urls);
        dest.writeTypedList(imgs);
        // writeParcelable writes the class name first, and it writes null as null, so
        // readParcelable gives null back.
        dest.writeParcelable(video, flags);
        dest.writeTypedList(videos);
        dest.writeParcelable(audio, flags);
        dest.writeTypedList(checklist);
        dest.writeString(place_id);
        dest.writeInt(star);
        dest.writeFloat(workLoad);
        dest.writeString(task_name);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        // Must stay the last field written, because the constructor reads url last.
        dest.writeString(url);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public List<ImageInfo> getUrls() {
        return urls;
    }

    public void setUrls(List<ImageInfo> urls) {
        this.urls = urls;
    }

    public List<ImageInfo> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageInfo> imgs) {
        this.imgs = imgs;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }

    public AudioInfo getAudio() {
        return audio;
    }

    public void setAudio(AudioInfo audio) {
        this.audio = audio;
    }

    public List<CheckContent> getChecklist() {
        return checklist;
    }

    public void setChecklist(List<CheckContent> checklist) {
        this.checklist = checklist;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public float getWorkLoad() {
        return workLoad;
    }

    public void setWorkLoad(float workLoad) {
        this.workLoad = workLoad;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
