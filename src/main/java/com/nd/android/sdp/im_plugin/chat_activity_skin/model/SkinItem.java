package com.nd.android.sdp.im_plugin.chat_activity_skin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One chat screen skin of the chat background service: its file (a content service dentry id, its
 * MD5 and name) and the server time window (ms, both ends inclusive) in which it is shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SkinItem {

    @JsonProperty("url")
    private String url;

    @JsonProperty("md5")
    private String md5;

    @JsonProperty("file_name")
    private String fileName;

    @JsonProperty("start_time")
    private long startTime;

    @JsonProperty("end_time")
    private long endTime;

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getFileName() {
        return fileName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so null is never equal. It also lets a subclass instance
        // compare equal.
        if (!(o instanceof SkinItem)) {
            return false;
        }
        SkinItem other = (SkinItem) o;
        // All five fields must match; two null strings count as equal.
        return startTime == other.startTime && endTime == other.endTime && equal(url, other.url)
                && equal(md5, other.md5) && equal(fileName, other.fileName);
    }

    @Override
    public int hashCode() {
        // Only url and md5 go into the hash. They are a subset of the fields equals compares, so
        // equal items always hash alike; keep it a subset if either method changes.
        return (url == null ? 0 : url.hashCode()) * 31 + (md5 == null ? 0 : md5.hashCode());
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
