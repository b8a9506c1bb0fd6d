package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * relations is kept as passed, not copied; nothing here checks that videoId matches the owning
 * VideoResource.
 */
public class VideoWord implements Serializable {
    private String videoId;
    private String wordId;
    private List<VideoWordRelation> relations;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public List<VideoWordRelation> getRelations() {
        return relations;
    }

    public void setRelations(List<VideoWordRelation> relations) {
        this.relations = relations;
    }
}
