package com.nd.sdp.android.todosdk.dao.db.bean;

import com.nd.sdp.android.todosdk.dao.http.bean.ReceiverInfo;

/**
 * Entity of table BASE_RECEIVER_INFO (see BaseReceiverInfoDao): one receiver of a task with its
 * own status and progress (the fields of the service's ReceiverInfo).
 */
public class BaseReceiverInfo extends ReceiverInfo implements IdEntity {

    private Long id;
    /**
     * The seqID of the owning BaseTask, which BaseTask.getReceivers queries by.
     */
    private Long taskId;

    public BaseReceiverInfo() {
    }

    /**
     * uid, username, status and progress belong to ReceiverInfo and are set through its setters.
     */
    public BaseReceiverInfo(Long id, Long taskId, long uid, String username, int status, float progress) {
        this.id = id;
        this.taskId = taskId;
        setUid(uid);
        setUsername(username);
        setStatus(status);
        setProgress(progress);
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
}
