package com.nd.hy.e.train.certification.data.model;

/**
 * The answer of a collect or uncollect request: whether it worked, the server's message and the
 * collection (favourite) id.
 */
public class ResultEntry {

    private boolean success;
    private String message;
    /**
     * Boxed, so an answer without an id stays null instead of reading as 0.
     */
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
