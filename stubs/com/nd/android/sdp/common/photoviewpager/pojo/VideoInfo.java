package com.nd.android.sdp.common.photoviewpager.pojo;

/**
 * Stand-in for the photo view pager's VideoInfo, which is outside code: a video page with the
 * video URL and its small and large thumbnail images.
 */
public class VideoInfo implements Info {

    private String videoUrl;
    private String thumb;
    private String bigthumb;

    /** Kept for callers that fill the object themselves. */
    public VideoInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String getUrl() {
        return videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public String getBigthumb() {
        return bigthumb;
    }

    public static final class Builder {

        private final VideoInfo info = new VideoInfo();

        public Builder videoUrl(String videoUrl) {
            info.videoUrl = videoUrl;
            return this;
        }

        public Builder thumb(String thumb) {
            info.thumb = thumb;
            return this;
        }

        public Builder bigthumb(String bigthumb) {
            info.bigthumb = bigthumb;
            return this;
        }

        public VideoInfo build() {
            return info;
        }
    }
}
