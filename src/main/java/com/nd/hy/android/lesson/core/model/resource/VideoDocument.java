package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * The document shown beside a video, with the page that belongs to each time.
 */
public class VideoDocument implements Serializable {
    private final String videoId;
    private final String documentId;
    private final DocumentResource documentResource;
    private final List<VideoDocRelation> relations;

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

    public String getDocumentId() {
        return documentId;
    }

    public DocumentResource getDocumentResource() {
        return documentResource;
    }

    public List<VideoDocRelation> getRelations() {
        return relations;
    }
}
