package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 项目反馈: a progress report a project publishes (GET projects/{id}/feedbacks, items;
 * GET projects/feedbacks/{feedbackId}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectFeedBack implements Serializable {

    /**
     * Kept fixed so objects serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A long here, while the project and option ids are Strings.
     */
    @JsonProperty("id")
    private long id;

    @JsonProperty("project_id")
    private String projectId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    /** Content-service dentry ids of the pictures. */
    @JsonProperty("images")
    private List<String> images;

    /**
     * Stays 0 when the JSON has no "create_time".
     */
    @JsonProperty("create_time")
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the list as parsed. It is null when the JSON has no "images", so check it before
     * iterating.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
