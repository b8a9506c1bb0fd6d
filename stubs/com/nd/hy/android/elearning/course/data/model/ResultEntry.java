// Stand-in for the ele course data library's ResultEntry (outside code): the result of a collect or cancel-collect request.
package com.nd.hy.android.elearning.course.data.model;

public class ResultEntry {
    private Long collectionId;
    private String message;
    private Boolean success;

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success != null && success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
