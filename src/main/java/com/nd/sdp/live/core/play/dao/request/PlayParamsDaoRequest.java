package com.nd.sdp.live.core.play.dao.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of the watch (charging start) request: how the viewer watches and, for a seat, its hid.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlayParamsDaoRequest {
    /**
     * watch_type is an int, so it is always written.
     */
    @JsonProperty("watch_type")
    private final int watch_type;
    /**
     * NON_NULL leaves hid out of the JSON when it is null.
     */
    @JsonProperty("hid")
    private final String hid;

    public PlayParamsDaoRequest(int watch_type, String hid) {
        this.watch_type = watch_type;
        this.hid = hid;
    }
}
