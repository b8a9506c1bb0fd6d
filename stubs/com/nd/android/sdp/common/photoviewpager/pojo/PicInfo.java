package com.nd.android.sdp.common.photoviewpager.pojo;

/**
 * Stand-in for the photo view pager's PicInfo, which is outside code: a picture page with its
 * main, preview and original URLs and its size in bytes.
 */
public class PicInfo implements Info {

    private String url;
    private String previewUrl;
    private String origUrl;
    private long size;

    private PicInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public static final class Builder {

        private final PicInfo info = new PicInfo();

        public Builder url(String url) {
            info.url = url;
            return this;
        }

        public Builder previewUrl(String previewUrl) {
            info.previewUrl = previewUrl;
            return this;
        }

        public Builder origUrl(String origUrl) {
            info.origUrl = origUrl;
            return this;
        }

        public Builder size(long size) {
            info.size = size;
            return this;
        }

        public PicInfo build() {
            return info;
        }
    }
}
