package com.nd.sdp.android.todosdk.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.sdp.android.todosdk.serialize.RemindsDeserialize;
import com.nd.sdp.android.todosdk.serialize.ReminsSerialize;
import com.nd.sdp.android.todosdk.serialize.SeqIDDeserialize;
import com.nd.sdp.android.todosdk.serialize.SeqIDSerialize;
import com.nd.sdp.android.todosdk.serialize.ServerTimeDeserialize;
import com.nd.sdp.android.todosdk.serialize.ServerTimeSerialize;

import java.util.List;

/**
 * A task as the to-do service sends it. JSON: "seq_id" (a string of digits), "client_taskid",
 * "org_id", "owner_uid", "sender_uid", "send_name", "task_id", "self_task", "title", "descript",
 * "is_star", "priority", "attach_num", "comment_num", "my_progress", "status", "my_status", the
 * times "create_time", "start_time", "dead_time" (the deadline), "finish_time", "update_time" as
 * server time strings (yyyy-MM-dd'T'HH:mm:ss.SSSZ), "remind" as "5,30" (minutes before the
 * deadline), "attach_body" (FileInfo list) and "recv_info" (ReceiverInfo list).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TaskInfo {

    /**
     * A Long, so a task without a seq id stays null and, under NON_NULL, is sent without "seq_id".
     * The primitive fields below are always written, including when they are 0.
     */
    @JsonProperty("seq_id")
    @JsonSerialize(using = SeqIDSerialize.class)
    @JsonDeserialize(using = SeqIDDeserialize.class)
    private Long seqID;

    @JsonProperty("client_taskid")
    private String clientTaskID;

    @JsonProperty("org_id")
    private long orgID;

    @JsonProperty("owner_uid")
    private long ownerUID;

    @JsonProperty("sender_uid")
    private long senderUID;

    @JsonProperty("send_name")
    private String sendName;

    @JsonProperty("task_id")
    private long taskID;

    @JsonProperty("self_task")
    private int selfTask;

    @JsonProperty("title")
    private String title;

    @JsonProperty("descript")
    private String descript;

    /**
     * isStar and selfTask are int flags, not booleans, so any value the service sends passes
     * through unchanged.
     */
    @JsonProperty("is_star")
    private int isStar;

    @JsonProperty("priority")
    private int priority;

    @JsonProperty("attach_num")
    private int attachmentNum;

    @JsonProperty("comment_num")
    private int commentNum;

    /**
     * A double here, while ReceiverInfo.progress is a float; a missing "my_progress" reads as 0.
     */
    @JsonProperty("my_progress")
    private double myProgress;

    @JsonProperty("status")
    private int status;

    @JsonProperty("my_status")
    private int myStatus;

    /**
     * All five times share these converters. A missing time stays 0 and is still handed to the
     * serializer on sending, because NON_NULL skips only null references.
     */
    @JsonProperty("create_time")
    @JsonSerialize(using = ServerTimeSerialize.class)
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    private long createTime;

    @JsonProperty("start_time")
    @JsonSerialize(using = ServerTimeSerialize.class)
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    private long startTime;

    /**
     * The Java name is endTime but the JSON key is "dead_time", the deadline.
     */
    @JsonProperty("dead_time")
    @JsonSerialize(using = ServerTimeSerialize.class)
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    private long endTime;

    @JsonProperty("finish_time")
    @JsonSerialize(using = ServerTimeSerialize.class)
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    private long finishTime;

    @JsonProperty("update_time")
    @JsonSerialize(using = ServerTimeSerialize.class)
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    private long updateTime;

    /**
     * Sent and read as one comma-separated string, so "5,30" corresponds to the list [5, 30]. A
     * null list is left out of the body entirely.
     */
    @JsonProperty("remind")
    @JsonSerialize(using = ReminsSerialize.class)
    @JsonDeserialize(using = RemindsDeserialize.class)
    private List<Integer> reminds;

    /**
     * Absent lists stay null rather than empty, and null lists are left out when sending.
     */
    @JsonProperty("attach_body")
    private List<FileInfo> attachFiles;

    @JsonProperty("recv_info")
    private List<ReceiverInfo> receivers;

    public Long getSeqID() {
        return seqID;
    }

    public void setSeqID(Long seqID) {
        this.seqID = seqID;
    }

    public String getClientTaskID() {
        return clientTaskID;
    }

    public void setClientTaskID(String clientTaskID) {
        this.clientTaskID = clientTaskID;
    }

    public long getOrgID() {
        return orgID;
    }

    public void setOrgID(long orgID) {
        this.orgID = orgID;
    }

    public long getOwnerUID() {
        return ownerUID;
    }

    public void setOwnerUID(long ownerUID) {
        this.ownerUID = ownerUID;
    }

    public long getSenderUID() {
        return senderUID;
    }

    public void setSenderUID(long senderUID) {
        this.senderUID = senderUID;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public long getTaskID() {
        return taskID;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    public int getSelfTask() {
        return selfTask;
    }

    public void setSelfTask(int selfTask) {
        this.selfTask = selfTask;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public int getIsStar() {
        return isStar;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getAttachmentNum() {
        return attachmentNum;
    }

    public void setAttachmentNum(int attachmentNum) {
        this.attachmentNum = attachmentNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public double getMyProgress() {
        return myProgress;
    }

    public void setMyProgress(double myProgress) {
        this.myProgress = myProgress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(int myStatus) {
        this.myStatus = myStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<Integer> getReminds() {
        return reminds;
    }

    public void setReminds(List<Integer> reminds) {
        this.reminds = reminds;
    }

    public List<FileInfo> getAttachFiles() {
        return attachFiles;
    }

    public void setAttachFiles(List<FileInfo> attachFiles) {
        this.attachFiles = attachFiles;
    }

    public List<ReceiverInfo> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<ReceiverInfo> receivers) {
        this.receivers = receivers;
    }
}
