package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * An outcome with a message and a collection id; a new entry has success false, a null message and
 * id 0.
 */
public class ResultEntry implements Serializable {
    private boolean success;
    private String message;
    private long collectionId;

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

    public long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(long collectionId) {
        this.collectionId = collectionId;
    }
}
