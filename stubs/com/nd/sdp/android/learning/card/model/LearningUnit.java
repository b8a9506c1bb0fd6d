// Stand-in for the learning card library's LearningUnit (outside code): one learning item as a
// card shows it (title, type, cover, status text, progress).
package com.nd.sdp.android.learning.card.model;

import java.io.Serializable;

public class LearningUnit implements Serializable {

    private String id;
    private String title;
    private String type;
    private String coverUrl;
    private String status;
    private int progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
