package com.nd.bookreview.bussiness.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One block of a book review (a thread's content is a JSON list of these): the block title of
 * the content template, its text, the book section it is about, and its images and recordings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReviewBlockBean implements Serializable {
    /**
     * Kept fixed. The nested ImageBean and RecordBean are also Serializable, which the whole block
     * needs in order to serialize.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("section")
    private String section;
    /**
     * Both lists start empty, so a block without images or recordings gives empty lists. An
     * explicit JSON null or the setters can still make them null.
     */
    @JsonProperty("image_list")
    private List<ImageBean> imageList = new ArrayList<>();
    @JsonProperty("record_list")
    private List<RecordBean> recordList = new ArrayList<>();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getSection() { return section; }
    public void setSection(String section) { this.section = section; }
    public List<ImageBean> getImageList() { return imageList; }
    public void setImageList(List<ImageBean> imageList) { this.imageList = imageList; }
    public List<RecordBean> getRecordList() { return recordList; }
    public void setRecordList(List<RecordBean> recordList) { this.recordList = recordList; }
}
