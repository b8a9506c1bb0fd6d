package com.nd.bookreview.bussiness.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A voice recording of a review block: its content-service dentry id, length (seconds) and size
 * (bytes).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordBean implements Serializable {
    /**
     * Kept fixed; changing it makes earlier serialized recordings unreadable.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("dentry_id")
    private String dentryId;
    /**
     * The duration and the size are 0 when the JSON does not have them.
     */
    @JsonProperty("duration")
    private int duration;
    @JsonProperty("size")
    private long size;

    public String getDentryId() { return dentryId; }
    public void setDentryId(String dentryId) { this.dentryId = dentryId; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
}
