package com.nd.sdp.module.bridge.model;

/**
 * What a screenshot or file-saving call answers H5: the task whose result comes later as an event,
 * or the reason it was refused.
 */
public class JsScreenShotResult {
    /**
     * A field left null is left out of the JSON that IcrJsonUtils writes.
     */
    private String taskId;
    private String reason;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
