package com.nd.sdp.android.todosdk.dao.db.bean;

import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseFileDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseReceiverInfoDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.BaseRemindDao;
import com.nd.sdp.android.todosdk.dao.db.greenGen.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity of table BASE_TASK (see BaseTaskDao). The receivers, reminds and attachments live in their
 * own tables keyed by TASK_ID = seqID; a task read from the database loads them on first access
 * through its DaoSession, a task built in memory carries the lists it was given.
 */
public class BaseTask extends BaseSessionInfo {

    /**
     * The local row key and the TASK_ID of receiver, remind and file rows. While it is null, none
     * of the child lists can load.
     */
    private Long seqID;
    private long ownerUID;
    private long senderUID;
    private String sendName;
    private long orgID;
    private String clientTaskID;
    private long taskID;
    private int selfTask;
    private double myProgress;
    private int isStar;
    private String descript;
    private String title;
    private int myStatus;
    private int status;
    private int priority;
    private int commentNum;
    private int attachmentNum;
    private long startTime;
    private long endTime;
    private long createTime;
    private long finishTime;
    private long updateTime;

    /**
     * Null means not loaded yet. A list set through a setter is returned as it is.
     */
    private List<BaseReceiverInfo> receivers;
    private List<BaseRemind> reminds;
    private List<BaseFile> attachFiles;

    /**
     * Transient, so it is not serialized. A task without a session gets empty child lists.
     */
    private transient DaoSession daoSession;

    public BaseTask() {
    }

    /**
     * A key-only task. It loads its child rows only after a DaoSession has been attached.
     */
    public BaseTask(Long seqID) {
        this.seqID = seqID;
    }

    /**
     * The last four arguments are the upload session fields. path, session and expires go through
     * SessionInfo's setters; serverTime is assigned directly because it is protected.
     */
    public BaseTask(Long seqID, long ownerUID, long senderUID, String sendName, long orgID, String clientTaskID,
                    long taskID, int selfTask, double myProgress, int isStar, String descript, String title,
                    int myStatus, int status, int priority, int commentNum, int attachmentNum, long startTime,
                    long endTime, long createTime, long finishTime, long updateTime, String path, String session,
                    int expires, long serverTime) {
        this.seqID = seqID;
        this.ownerUID = ownerUID;
        this.senderUID = senderUID;
        this.sendName = sendName;
        this.orgID = orgID;
        this.clientTaskID = clientTaskID;
        this.taskID = taskID;
        this.selfTask = selfTask;
        this.myProgress = myProgress;
        this.isStar = isStar;
        this.descript = descript;
        this.title = title;
        this.myStatus = myStatus;
        this.status = status;
        this.priority = priority;
        this.commentNum = commentNum;
        this.attachmentNum = attachmentNum;
        this.startTime = startTime;
        this.endTime = endTime;
        this.createTime = createTime;
        this.finishTime = finishTime;
        this.updateTime = updateTime;
        setPath(path);
        setSession(session);
        setExpires(expires);
        this.serverTime = serverTime;
    }

    /** Called by the DAO when the entity is loaded or stored through a session. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public List<BaseReceiverInfo> getReceivers() {
        // Loaded once and cached. An empty list read before the session or seqID was set stays
        // cached until setReceivers(null).
        if (receivers == null) {
            List<BaseReceiverInfo> loaded = new ArrayList<>();
            if (daoSession != null && seqID != null) {
                loaded.addAll(daoSession.getBaseReceiverInfoDao().queryBuilder()
                        .where(BaseReceiverInfoDao.Properties.TaskId.eq(seqID)).list());
            }
            receivers = loaded;
        }
        return receivers;
    }

    /**
     * Only replaces the cached list. Nothing is written to the database.
     */
    public void setReceivers(List<BaseReceiverInfo> receivers) {
        this.receivers = receivers;
    }

    public List<BaseRemind> getReminds() {
        // Same caching rules as getReceivers: one query, then the cached list, and null forces a
        // reload.
        if (reminds == null) {
            List<BaseRemind> loaded = new ArrayList<>();
            if (daoSession != null && seqID != null) {
                loaded.addAll(daoSession.getBaseRemindDao().queryBuilder()
                        .where(BaseRemindDao.Properties.TaskId.eq(seqID)).list());
            }
            reminds = loaded;
        }
        return reminds;
    }

    /**
     * Only replaces the cached list. Nothing is written to the database.
     */
    public void setReminds(List<BaseRemind> reminds) {
        this.reminds = reminds;
    }

    public List<BaseFile> getAttachFiles() {
        // Same caching rules as getReceivers: one query, then the cached list, and null forces a
        // reload.
        if (attachFiles == null) {
            List<BaseFile> loaded = new ArrayList<>();
            if (daoSession != null && seqID != null) {
                loaded.addAll(daoSession.getBaseFileDao().queryBuilder()
                        .where(BaseFileDao.Properties.TaskId.eq(seqID)).list());
            }
            attachFiles = loaded;
        }
        return attachFiles;
    }

    /**
     * Only replaces the cached list. Nothing is written to the database.
     */
    public void setAttachFiles(List<BaseFile> attachFiles) {
        this.attachFiles = attachFiles;
    }

    public Long getSeqID() {
        return seqID;
    }

    public void setSeqID(Long seqID) {
        this.seqID = seqID;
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

    public long getOrgID() {
        return orgID;
    }

    public void setOrgID(long orgID) {
        this.orgID = orgID;
    }

    public String getClientTaskID() {
        return clientTaskID;
    }

    public void setClientTaskID(String clientTaskID) {
        this.clientTaskID = clientTaskID;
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

    public double getMyProgress() {
        return myProgress;
    }

    public void setMyProgress(double myProgress) {
        this.myProgress = myProgress;
    }

    public int getIsStar() {
        return isStar;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(int myStatus) {
        this.myStatus = myStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getAttachmentNum() {
        return attachmentNum;
    }

    public void setAttachmentNum(int attachmentNum) {
        this.attachmentNum = attachmentNum;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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
}
