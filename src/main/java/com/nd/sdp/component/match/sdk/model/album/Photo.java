/*
 * Describes one photo as the JSON delivers it: its own id, user and principal ids, album id, a
 * nested Image, title, description, task id and creation time. PhotoExt nests a Photo, and the
 * "image" object is parsed with the Image class's own key mapping. Missing keys leave the numeric
 * ids at 0 and the strings and image at null.
 */
package com.nd.sdp.component.match.sdk.model.album;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Photo record read from JSON. Fields are only set by Jackson, since there are no setters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Photo {

    /**
     * id
     */
    @JsonProperty("photo_id")
    private long photoId;

    /**
     * user id
     */
    @JsonProperty("user_id")
    private String uid;

    /**
     * principal id
     */
    @JsonProperty("principal_id")
    private String principalId;

    /**
     * album id
     */
    @JsonProperty("album_id")
    private long albumId;

    /**
     * 图片
     */
    @JsonProperty("image")
    private Image image;

    /**
     * 标题
     */
    @JsonProperty("title")
    private String title;

    /**
     * 描述
     */
    @JsonProperty("description")
    private String description;

    /**
     * 比赛id
     */
    @JsonProperty("task")
    private long task;

    /**
     * 创建时间
     */
    @JsonProperty("create_time")
    private String createTime;

    /**
     * No-arg constructor Jackson uses before it writes the private fields.
     */
    public Photo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getPhotoId() {
        return photoId;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public String getUid() {
        return uid;
    }

    public long getAlbumId() {
        return albumId;
    }

    /**
     * Returns null when the JSON has no "image" key.
     */
    public Image getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getTask() {
        return task;
    }

    /**
     * Raw string from the JSON; no date parsing happens here.
     */
    public String getCreateTime() {
        return createTime;
    }
}
