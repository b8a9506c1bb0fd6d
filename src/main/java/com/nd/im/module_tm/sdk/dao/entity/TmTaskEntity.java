/*
 * Describes one scheduled-send task as exchanged in JSON: the conversation it targets, its cron
 * schedule, the messages to send, its status, timing strings and flags. Jackson reads and writes
 * every field through the annotated getters and setters. copyFrom lets an existing instance take
 * over another task's content while keeping its own taskId and isClock.
 */
package com.nd.im.module_tm.sdk.dao.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 定时发送相关数据的Dto类
 */
public class TmTaskEntity implements Serializable {

    // task id
    @JsonProperty("task_id")
    private long taskId;
    // 会话id
    @JsonProperty("convid")
    private long convid;
    // 任务发送时间表达式
    @JsonProperty("cron_expression")
    private String cronExpression;
    // 内容
    @JsonProperty("messages")
    private List<String> messages = new ArrayList<>();
    // 状态
    @JsonProperty("status")
    private int status;
    // 任务结束原因
    @JsonProperty("invalid_reason")
    private String invalidReason;
    // 定时时间开始时间
    @JsonProperty("start_time")
    private String startTime;
    // 定时时间结束时间
    @JsonProperty("end_time")
    private String endTime;
    // 下次发送时间
    @JsonProperty("next_fire_time")
    private String nextFireTime;
    // 是否是循环发送消息
    @JsonProperty("is_cyclic")
    private int cyclic;
    // 是否整点发送
    @JsonProperty("is_clock")
    private String isClock = "DISABLE";

    public TmTaskEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 抄写对象中的参数（taskId与isClock除外）
     * @param taskEntity 原始TaskEntity
     */
    public void copyFrom(TmTaskEntity taskEntity) {
        // Copies field by field through the setters, leaving taskId and isClock untouched. The
        // messages list is passed by reference, not duplicated, so later changes to it show in
        // both objects.
        setConvid(taskEntity.getConvid());
        setCronExpression(taskEntity.getCronExpression());
        setMessages(taskEntity.getMessages());
        setStatus(taskEntity.getStatus());

        setInvalidReason(taskEntity.getInvalidReason());
        setStartTime(taskEntity.getStartTime());
        setEndTime(taskEntity.getEndTime());
        setCyclic(taskEntity.getCyclic());
        setNextFireTime(taskEntity.getNextFireTime());
    }

    @JsonProperty("task_id")
    public long getTaskId() {
        return taskId;
    }

    @JsonProperty("task_id")
    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    @JsonProperty("convid")
    public long getConvid() {
        return convid;
    }

    @JsonProperty("convid")
    public void setConvid(long convid) {
        this.convid = convid;
    }

    @JsonProperty("cron_expression")
    public String getCronExpression() {
        return cronExpression;
    }

    @JsonProperty("cron_expression")
    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    @JsonProperty("messages")
    public List<String> getMessages() {
        // Starts as an empty list rather than null, but setMessages, directly or through copyFrom,
        // can replace it with null.
        return messages;
    }

    @JsonProperty("messages")
    public void setMessages(List<String> messages) {
        // Stores the caller's list itself, so the entity and the caller share one list.
        this.messages = messages;
    }

    @JsonProperty("status")
    public int getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(int status) {
        this.status = status;
    }

    @JsonProperty("invalid_reason")
    public String getInvalidReason() {
        return invalidReason;
    }

    @JsonProperty("invalid_reason")
    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    @JsonProperty("start_time")
    public String getStartTime() {
        return startTime;
    }

    @JsonProperty("start_time")
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @JsonProperty("end_time")
    public String getEndTime() {
        return endTime;
    }

    @JsonProperty("end_time")
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @JsonProperty("next_fire_time")
    public String getNextFireTime() {
        return nextFireTime;
    }

    @JsonProperty("next_fire_time")
    public void setNextFireTime(String nextFireTime) {
        this.nextFireTime = nextFireTime;
    }

    @JsonProperty("is_cyclic")
    public int getCyclic() {
        return cyclic;
    }

    @JsonProperty("is_cyclic")
    public void setCyclic(int cyclic) {
        // is_cyclic travels as an int rather than a boolean, so any numeric value from JSON is
        // kept as it is.
        this.cyclic = cyclic;
    }

    @JsonProperty("is_clock")
    public String getIsClock() {
        // A null or empty value reads as DISABLE. Because Jackson serializes through this getter,
        // the JSON always carries is_clock, even after setIsClock(null); the field also starts as
        // DISABLE.
        if (TextUtils.isEmpty(isClock)) {
            return "DISABLE";
        }
        return isClock;
    }

    @JsonProperty("is_clock")
    public void setIsClock(String isClock) {
        this.isClock = isClock;
    }
}
