package com.nd.sdp.android.todosdk.dao.db.bean;

/**
 * Entity of table BASE_REMIND (see BaseRemindDao): one reminder of a task, in minutes before its
 * deadline.
 */
public class BaseRemind implements IdEntity {

    private Long id;
    private Long taskId;
    /**
     * Boxed, so a missing value stays null instead of becoming 0 minutes.
     */
    private Integer remindTime;

    public BaseRemind() {
    }

    /**
     * Arguments follow the field order: id, taskId, remindTime.
     */
    public BaseRemind(Long id, Long taskId, Integer remindTime) {
        this.id = id;
        this.taskId = taskId;
        this.remindTime = remindTime;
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

    public Integer getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(Integer remindTime) {
        this.remindTime = remindTime;
    }
}
