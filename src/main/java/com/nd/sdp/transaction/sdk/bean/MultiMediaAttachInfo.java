package com.nd.sdp.transaction.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.smartcan.content.CsManager;

import java.io.Serializable;

public class MultiMediaAttachInfo implements Serializable {
    private static final long serialVersionUID = -7778511537612164082L;
    private static final String TAG = MultiMediaAttachInfo.class.getName();

    /**
     * Values for attachType; the constructors store whatever int they get without checking it
     * against these.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    public String videoThumbUri;
    public long duration;
    public int attachType;
    public String type;
    private String uri;

    public MultiMediaAttachInfo(int attachType) {
        this.attachType = attachType;
    }

    public MultiMediaAttachInfo(int attachType, String uri) {
        this.attachType = attachType;
        this.uri = uri;
    }

    public MultiMediaAttachInfo(int attachType, String uri, String type) {
        this.attachType = attachType;
        this.uri = uri;
        this.type = type;
    }

    public MultiMediaAttachInfo(int attachType, String uri, long duration, String type) {
        this.attachType = attachType;
        this.uri = uri;
        this.duration = duration;
        this.type = type;
    }

    public MultiMediaAttachInfo(int attachType, String uri, String videoThumbUri, long duration, String type) {
        this.attachType = attachType;
        this.uri = uri;
        this.videoThumbUri = videoThumbUri;
        this.duration = duration;
        this.type = type;
    }

    public MultiMediaAttachInfo() {
    }

    @JsonIgnore
    public String getVideoImageOriginal() {
        return CsManager.getDownCsUrlByRangeDen(videoThumbUri.replace("dentryId://", ""), CsManager.CS_FILE_SIZE.SIZE_960);
    }

    @JsonIgnore
    public String getVideoImageThumbUrl() {
        return CsManager.getDownCsUrlByRangeDen(videoThumbUri.replace("dentryId://", ""), CsManager.CS_FILE_SIZE.SIZE_320);
    }

    @JsonIgnore
    public String getImageThumbUrl() {
        return CsManager.getDownCsUrlByRangeDen(uri.replace("dentryId://", ""), CsManager.CS_FILE_SIZE.SIZE_320);
    }

    @JsonIgnore
    public String getImageOriginal() {
        // ".gif" is matched case-insensitively, so ".GIF" also takes the sizeless call, while a
        // type of "gif" without the dot falls through to SIZE_960.
        if (null != type && ".gif".equalsIgnoreCase(type)) {
            return CsManager.getDownCsUrlByRangeDen(uri.replace("dentryId://", ""));
        }
        return CsManager.getDownCsUrlByRangeDen(uri.replace("dentryId://", ""), CsManager.CS_FILE_SIZE.SIZE_960);
    }

    @JsonIgnore
    public String getVideoUri() {
        // Video playback uses the sizeless overload, as GIF originals do, and needs uri to be
        // non-null.
        return CsManager.getDownCsUrlByRangeDen(uri.replace("dentryId://", ""));
    }

    public String getUri() {
        return uri;
    }
}
