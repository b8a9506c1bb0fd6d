package com.nd.hy.android.lesson.core.model.resource;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.io.Serializable;

/**
 * All values are stored as given; this class does not relate encrypt to secretKey or encryption,
 * nor size to the file at url.
 */
public class VideoUrlItem implements Serializable {
    private String url;
    private Video.Type type;
    private boolean encrypt;
    private String secretKey;
    private String encryption;
    private long size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Video.Type getType() {
        return type;
    }

    public void setType(Video.Type type) {
        this.type = type;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
