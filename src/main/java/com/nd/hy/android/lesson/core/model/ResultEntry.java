package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

public class ResultEntry implements Serializable {
    private boolean success;
    private String message;
    private Long collectionId;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }
}
