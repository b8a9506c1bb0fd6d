package com.nd.android.coresdk.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown fields are ignored, so only gid is read from the answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class P2PEntityGroup {
    @JsonProperty("gid")
    private long gid;

    public long getGid() {
        return gid;
    }
}
