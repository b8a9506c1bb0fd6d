package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * The document shown beside a video, with the page that belongs to each time.
 */
public class VideoDocument implements Serializable {
    /**
     * The ids are stored apart from documentResource; nothing here checks that documentId matches
     * documentResource.getDocumentId().
     */
    private String videoId;
    private String documentId;
    private DocumentResource documentResource;
    private List<VideoDocRelation> relations;

    public VideoDocument() {
    }

    /**
     * Keeps the given resource and list themselves, not copies; relations may be null and is not
     * sorted here.
     */
    public VideoDocument(String videoId, String documentId, DocumentResource documentResource,
                         List<VideoDocRelation> relations) {
        this.videoId = videoId;
        this.documentId = documentId;
        this.documentResource = documentResource;
        this.relations = relations;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public DocumentResource getDocumentResource() {
        return documentResource;
    }

    public void setDocumentResource(DocumentResource documentResource) {
        this.documentResource = documentResource;
    }

    public List<VideoDocRelation> getRelations() {
        return relations;
    }

    public void setRelations(List<VideoDocRelation> relations) {
        this.relations = relations;
    }
}
