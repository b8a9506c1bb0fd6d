package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an abnormal (exception / overdue) feedback on a task: the kind, the description and the
 * images, video and audio that go with it. The audio is sent as its dentry id, type and duration.
 */
public class AbnormalFeedbackInfo {
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("imgs")
    private List<ImageInfo> imgs;
    @Expose
    @SerializedName("video")
    private VideoInfo video;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("audio_type")
    private String audioType;
    @Expose
    @SerializedName("duration")
    private long duration;

    public AbnormalFeedbackInfo(int type, String content, List<ImageInfo> imgs, VideoInfo video, AudioInfo audio) {
        this.type = type;
        this.content = content;
        this.imgs = imgs;
        this.video = video;
        // Without audio, url, audio_type and duration stay null, null and 0.
        if (audio != null) {
            // The dentry id goes in url, so the audio has to be uploaded before this body is
            // built.
            url = audio.getDentryId();
            // Always "amr" here, whatever type the AudioInfo itself holds.
            audioType = "amr";
            // In seconds, as MediaInfo keeps it.
            duration = audio.getDuration();
        }
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<ImageInfo> getImgs() {
        return imgs;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public String getUrl() {
        return url;
    }
}
