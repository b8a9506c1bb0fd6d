package com.nd.android.forum.dao.post.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Request body that creates a post in a section.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ForumPostParam implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("forum_id")
    private String forumId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("addition")
    private String addition;
    /**
     * A String, not a list, so the caller formats the images before setting it.
     */
    @JsonProperty("image_list")
    private String imageList;
    /**
     * An Integer so it can be left unset. NON_NULL drops null fields from the body, so an unset
     * value is not sent.
     */
    @JsonProperty("im_notice")
    private Integer imNotice;

    public String getForumId() { return forumId; }
    public void setForumId(String forumId) { this.forumId = forumId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getAddition() { return addition; }
    public void setAddition(String addition) { this.addition = addition; }
    public String getImageList() { return imageList; }
    public void setImageList(String imageList) { this.imageList = imageList; }
    public Integer getImNotice() { return imNotice; }
    /**
     * The setter takes an int, so once set, imNotice cannot be put back to null this way.
     */
    public void setImNotice(int imNotice) { this.imNotice = imNotice; }
}
