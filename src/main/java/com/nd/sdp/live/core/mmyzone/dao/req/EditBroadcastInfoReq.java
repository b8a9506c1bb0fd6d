package com.nd.sdp.live.core.mmyzone.dao.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A broadcast's editable information as sent to the live server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EditBroadcastInfoReq {
    /**
     * Unknown fields in a read body are skipped, and absent int fields read as 0.
     */
    @JsonProperty("name")
    private String name;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("banner_id")
    private String banner_id;
    @JsonProperty("presenter")
    private String presenter;
    /**
     * This id and the if_ flags are plain ints, so they are always written and can never be null.
     */
    @JsonProperty("catalog_id")
    private int catalog_id;
    @JsonProperty("if_guest")
    private int if_guest;
    @JsonProperty("if_video")
    private int if_video;

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public String getPresenter() {
        return presenter;
    }

    public int getCatalog_id() {
        return catalog_id;
    }

    public int getIf_guest() {
        return if_guest;
    }

    public int getIf_video() {
        return if_video;
    }
}
