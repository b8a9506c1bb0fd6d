/*
 * Holds one comment read from JSON: its id, the id of the photo it belongs to, its text, its
 * author and its creation time as a raw string. Keys that aren't mapped are ignored.
 */
package com.nd.sdp.component.match.sdk.model.album;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 评论
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment {
    /**
     * 评论id
     */
    @JsonProperty("comment_id")
    private long commentId;

    /**
     * 作品id
     */
    @JsonProperty("photo_id")
    private long photoId;

    /**
     * 评论内容
     */
    @JsonProperty("description")
    private String description;

    /**
     * 评论作者
     */
    @JsonProperty("author")
    private String author;

    /**
     * 评论时间
     */
    @JsonProperty("create_time")
    private String createTime;

    public Comment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
