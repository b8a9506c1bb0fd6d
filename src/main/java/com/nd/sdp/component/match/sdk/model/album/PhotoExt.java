/*
 * Groups a Photo with its PhotoInteraction counters and its list of Comment entries, read from a
 * single JSON object with the keys "photo", "interaction" and "comment". Each part is parsed by
 * its own class, and a missing part stays null.
 */
package com.nd.sdp.component.match.sdk.model.album;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoExt {

    /**
     * photo信息
     */
    @JsonProperty("photo")
    private Photo photo;

    /**
     * 作品交互
     */
    @JsonProperty("interaction")
    private PhotoInteraction interaction;

    /**
     * 评论
     */
    @JsonProperty("comment")
    private List<Comment> comment;

    public PhotoExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Photo getPhoto() {
        return photo;
    }

    public PhotoInteraction getInteraction() {
        return interaction;
    }

    /**
     * Null if the JSON lacks "comment"; an empty JSON array gives an empty list.
     */
    public List<Comment> getComment() {
        return comment;
    }
}
