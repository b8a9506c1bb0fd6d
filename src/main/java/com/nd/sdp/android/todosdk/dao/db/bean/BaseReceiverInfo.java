package com.nd.sdp.android.todosdk.dao.db.bean;

/**
 * Entity of table BASE_RECEIVER_INFO (see BaseReceiverInfoDao): one receiver of a task with its
 * own status and progress.
 */
public class BaseReceiverInfo {

    private Long id;
    private Long taskId;
    private long uid;
    private String username;
    private int status;
    private float progress;

    public BaseReceiverInfo() {
    }

    public BaseReceiverInfo(Long id, Long taskId, long uid, String username, int status, float progress) {
        this.id = id;
        this.taskId = taskId;
        this.uid = uid;
        this.username = username;
        this.status = status;
        this.progress = progress;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
