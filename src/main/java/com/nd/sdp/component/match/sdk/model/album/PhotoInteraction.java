/*
 * Holds per-photo counters read from JSON: views, likes, comments, downloads and a "liked" value,
 * all as longs alongside the photo id. Unknown keys are ignored.
 */
package com.nd.sdp.component.match.sdk.model.album;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoInteraction {

    /**
     * 作品id
     */
    @JsonProperty("photo_id")
    private long photoId;

    /**
     * 浏览量
     */
    @JsonProperty("view")
    private long view;

    /**
     * 点赞量
     */
    @JsonProperty("like")
    private long like;

    /**
     * 评论量
     */
    @JsonProperty("comment")
    private long comment;

    /**
     * 下载量
     */
    @JsonProperty("download")
    private long download;

    /**
     * 赞
     */
    @JsonProperty("liked")
    private long liked;

    /**
     * Jackson's no-arg constructor; any counter whose key is missing stays at 0.
     */
    public PhotoInteraction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
