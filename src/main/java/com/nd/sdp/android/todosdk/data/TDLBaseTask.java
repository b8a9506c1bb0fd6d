/*
 * Serializable task model that moves task data between the database bean BaseTask, the HTTP bean
 * TaskInfo and client code. The copyFrom overloads fill this object from either bean, and
 * toBaseTask writes it back to a new database bean. Nested lists of receivers, reminds and
 * attachments are rebuilt element by element, and most null or empty source lists become new empty
 * lists. The session is stored in BaseTask as separate path, session, expires and server-time
 * columns, which are regrouped here into one TDLBaseSessionInfo. When attachments arrive from
 * HTTP, local file paths from the current attachments are carried over by matching MD5.
 */
package com.nd.sdp.android.todosdk.data;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseFile;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseReceiverInfo;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseRemind;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseTask;
import com.nd.sdp.android.todosdk.dao.http.bean.FileInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.ReceiverInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.TaskInfo;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TDLBaseTask implements Serializable {

    /**
     * Starts at 0L and is overwritten with the bean's value by each copyFrom.
     */
    protected Long seqID = 0L;

    /**
     * The default constructor fills this with a random UUID, and each copyFrom replaces it with
     * the source's value.
     */
    protected String clientTaskID;

    protected long orgID;

    protected long ownerUID;

    protected long senderUID;

    protected String sendName;

    /**
     * None of the conversions in this class read or write taskID; only setTaskID changes it.
     */
    protected long taskID;

    protected int selfTask;

    protected double myProgress;

    protected int isStar;

    protected String descript;

    protected List<TDLReceiverInfo> receivers;

    protected String title;

    protected int myStatus;

    protected int status;

    protected int priority;

    /**
     * Remind times as plain integers. In the database bean each one is wrapped in its own
     * BaseRemind.
     */
    protected List<Integer> reminds;

    protected int commentNum;

    /**
     * Stored as a separate count and copied as is; it is not computed from the size of
     * attachments.
     */
    protected int attachmentNum;

    /**
     * Elements are TDLImageFile when the bean's type code equals TDLFileType.Image, and TDLFile
     * otherwise.
     */
    protected List<TDLFile> attachments;

    /**
     * Null after the default constructor. copyFrom(BaseTask) replaces it with a new object, and
     * copyFrom(TaskInfo) leaves it unchanged.
     */
    protected TDLBaseSessionInfo sessionInfo;

    protected long startTime;

    protected long endTime;

    protected long createTime;

    protected long finishTime;

    protected long updateTime;

    public TDLBaseTask() {
        // Gives each newly created task its own client id. A later copyFrom overwrites it.
        setClientTaskID(UUID.randomUUID().toString());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No UUID is generated on this path; clientTaskID comes from the bean. A null baseTask throws
     * inside copyFrom.
     */
    public TDLBaseTask(BaseTask baseTask) {
        copyFrom(baseTask);
    }

    public TDLBaseTask(TDLBaseTask other) {
        if (other == null) {
            throw new IllegalArgumentException("");
        }
    }

    /**
     * Copies the scalar fields first, then rebuilds the session from the flattened columns, and
     * finally converts receivers, reminds and attachments. Every field it sets is replaced, not
     * merged.
     */
    public void copyFrom(BaseTask converter) {
        setSeqID(converter.getSeqID());
        setClientTaskID(converter.getClientTaskID());
        setOrgID(converter.getOrgID());
        setOwnerUID(converter.getOwnerUID());
        setSenderUID(converter.getSenderUID());
        setSendName(converter.getSendName());
        setSelfTask(converter.getSelfTask());
        setTitle(converter.getTitle());
        setDescript(converter.getDescript());
        setIsStar(converter.getIsStar());
        setPriority(converter.getPriority());
        setAttachmentNum(converter.getAttachmentNum());
        setCommentNum(converter.getCommentNum());
        setMyProgress(converter.getMyProgress());
        setStatus(converter.getStatus());
        setMyStatus(converter.getMyStatus());

        setCreateTime(converter.getCreateTime());
        setStartTime(converter.getStartTime());
        setEndTime(converter.getEndTime());
        setFinishTime(converter.getFinishTime());
        setUpdateTime(converter.getUpdateTime());

        // A new session object is built even when the bean's session columns are empty, so
        // sessionInfo is non-null afterwards. Callers should test usability with isEmpty().
        TDLBaseSessionInfo sessionInfo = new TDLBaseSessionInfo();
        sessionInfo.setPath(converter.getPath());
        sessionInfo.setExpires(converter.getExpires());
        sessionInfo.setServerCreateTime(converter.getServerTime());
        sessionInfo.setSession(converter.getSession());
        setSessionInfo(sessionInfo);

        setReceiverFromBaseTask(converter);

        setRemindsFromBaseTask(converter);

        setFilesFromBaseTask(converter);
    }

    /**
     * Unlike the BaseTask overload, this does not touch sessionInfo, so a session loaded earlier
     * survives an update from the server. Attachments are merged with the current list rather than
     * simply replaced; see setFilesFromHttpTask.
     */
    public void copyFrom(TaskInfo httpTask) {
        setSeqID(httpTask.getSeqID());
        setClientTaskID(httpTask.getClientTaskID());
        setOrgID(httpTask.getOrgID());
        setOwnerUID(httpTask.getOwnerUID());
        setSenderUID(httpTask.getSenderUID());
        setSendName(httpTask.getSendName());
        setSelfTask(httpTask.getSelfTask());
        setTitle(httpTask.getTitle());
        setDescript(httpTask.getDescript());
        setIsStar(httpTask.getIsStar());
        setPriority(httpTask.getPriority());
        setAttachmentNum(httpTask.getAttachmentNum());
        setCommentNum(httpTask.getCommentNum());
        setMyProgress(httpTask.getMyProgress());
        setStatus(httpTask.getStatus());
        setMyStatus(httpTask.getMyStatus());

        setCreateTime(httpTask.getCreateTime());
        setStartTime(httpTask.getStartTime());
        setEndTime(httpTask.getEndTime());
        setFinishTime(httpTask.getFinishTime());
        setUpdateTime(httpTask.getUpdateTime());

        setReceiverFromHttpTask(httpTask);

        // Whatever httpTask.getReminds() returns is stored directly without being rebuilt, so a
        // null result stays null, unlike receivers and attachments.
        setRemindsFromHttpTask(httpTask);

        setFilesFromHttpTask(httpTask);
    }

    /**
     * The current attachments must still be in place when this runs, because they are read to
     * recover local paths before the new list replaces them.
     */
    private void setFilesFromHttpTask(TaskInfo httpTask) {
        if (httpTask.getAttachFiles() != null && httpTask.getAttachFiles().size() > 0) {
            List<TDLFile> files = new ArrayList<>();
            for (FileInfo info : httpTask.getAttachFiles()) {
                TDLFile file;
                if (info.getFileType() == TDLFileType.Image.getValue()) {
                    file = new TDLImageFile(info);
                } else {
                    file = new TDLFile(info);
                }
                files.add(file);
            }

            // keep the local paths of files that are already known
            List<TDLFile> filesExist = getAttachments() != null ? getAttachments() : new ArrayList<TDLFile>();
            // For each existing file, every new file whose MD5 matches it, ignoring case, takes
            // over that file's local path. For example, an old attachment with md5 "AB12" and path
            // "/sdcard/x.jpg" gives that path to a new "ab12" entry. If several old files share an
            // MD5, the last one in the list wins.
            for (TDLFile fileExist : filesExist) {
                for(TDLFile file : files) {
                    if (file.getMd5().equalsIgnoreCase(fileExist.getMd5())) {
                        file.setLocalFilePath(fileExist.getLocalFilePath());
                    }
                }
            }

            setAttachments(files);
        } else {
            // No attachments on the server clears the list, which also drops any local paths kept
            // in it.
            setAttachments(new ArrayList<>());
        }
    }

    /**
     * Each ReceiverInfo becomes a new TDLReceiverInfo. A null or empty source gives an empty list,
     * not null.
     */
    private void setReceiverFromHttpTask(TaskInfo httpTask) {
        if (httpTask.getReceivers() != null && httpTask.getReceivers().size() > 0) {
            List<TDLReceiverInfo> receiverInfos = new ArrayList<>();
            for (ReceiverInfo info : httpTask.getReceivers()) {
                TDLReceiverInfo receiverInfo = new TDLReceiverInfo(info);
                receiverInfos.add(receiverInfo);
            }
            setReceivers(receiverInfos);
        } else {
            setReceivers(new ArrayList<TDLReceiverInfo>());
        }
    }

    private void setRemindsFromHttpTask(TaskInfo httpTask) {
        setReminds(httpTask.getReminds());
    }

    /**
     * Builds a new database bean from the current state. The receiver, remind and attachment lists
     * on the bean are always set to new lists, and are empty when this task has none.
     */
    public BaseTask toBaseTask() {
        BaseTask baseTask = new BaseTask();
        baseTask.setSeqID(getSeqID());
        baseTask.setClientTaskID(getClientTaskID());
        baseTask.setOrgID(getOrgID());
        baseTask.setOwnerUID(getOwnerUID());
        baseTask.setSenderUID(getSenderUID());
        baseTask.setSendName(getSendName());
        baseTask.setSelfTask(getSelfTask());
        baseTask.setTitle(getTitle());
        baseTask.setDescript(getDescript());
        baseTask.setIsStar(getIsStar());
        baseTask.setPriority(getPriority());
        baseTask.setAttachmentNum(getAttachmentNum());
        baseTask.setCommentNum(getCommentNum());
        baseTask.setMyProgress(getMyProgress());
        baseTask.setStatus(getStatus());
        baseTask.setMyStatus(getMyStatus());

        baseTask.setCreateTime(getCreateTime());
        baseTask.setStartTime(getStartTime());
        baseTask.setEndTime(getEndTime());
        baseTask.setFinishTime(getFinishTime());
        baseTask.setUpdateTime(getUpdateTime());

        // With no sessionInfo, the bean's path, session, expires and server-time fields are left
        // at BaseTask's own defaults.
        if (getSessionInfo() != null) {
            baseTask.setSession(getSessionInfo().getSession());
            baseTask.setExpires(getSessionInfo().getExpires());
            baseTask.setPath(getSessionInfo().getPath());
            baseTask.setServerTime(getSessionInfo().getServerCreateTime());
        }

        setReceiverToBaseTask(baseTask);

        setRemindsToBaseTask(baseTask);

        setFilesToBaseTask(baseTask);

        return baseTask;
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

    public List<Integer> getReminds() {
        return reminds;
    }

    public void setReminds(List<Integer> reminds) {
        this.reminds = reminds;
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

    public List<TDLReceiverInfo> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<TDLReceiverInfo> receivers) {
        this.receivers = receivers;
    }

    public List<TDLFile> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<TDLFile> attachments) {
        this.attachments = attachments;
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

    public TDLBaseSessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public void setSessionInfo(TDLBaseSessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    /**
     * The fully qualified name refers to the same BaseTask type that is imported above.
     */
    private void setReceiverFromBaseTask(com.nd.sdp.android.todosdk.dao.db.bean.BaseTask baseTask) {
        if (baseTask.getReceivers() != null && baseTask.getReceivers().size() > 0) {
            List<TDLReceiverInfo> receiverInfos = new ArrayList<>();
            for (BaseReceiverInfo receiverInfo : baseTask.getReceivers()) {
                TDLReceiverInfo tdlReceiverInfo = new TDLReceiverInfo(receiverInfo);
                receiverInfos.add(tdlReceiverInfo);
            }
            setReceivers(receiverInfos);
        } else {
            setReceivers(new ArrayList<TDLReceiverInfo>());
        }
    }

    /**
     * Each receiver is converted with toBaseReceiverInfo(), and the original order is kept.
     */
    private void setReceiverToBaseTask(BaseTask baseTask) {
        if (getReceivers() != null && getReceivers().size() > 0) {
            List<BaseReceiverInfo> receiverInfoList = new ArrayList<>();
            for (TDLReceiverInfo info : getReceivers()) {
                BaseReceiverInfo receiverInfo = info.toBaseReceiverInfo();
                receiverInfoList.add(receiverInfo);
            }
            baseTask.setReceivers(receiverInfoList);
        } else {
            baseTask.setReceivers(new ArrayList<BaseReceiverInfo>());
        }
    }

    /**
     * Only each BaseRemind's remindTime is kept, in the original order. For example, two reminds
     * with times 10 and 30 become the list [10, 30].
     */
    private void setRemindsFromBaseTask(BaseTask baseTask) {
        if (baseTask.getReminds() != null && baseTask.getReminds().size() > 0) {
            List<Integer> reminds = new ArrayList<>();
            for (BaseRemind remindInfo : baseTask.getReminds()) {
                reminds.add(remindInfo.getRemindTime());
            }
            setReminds(reminds);
        } else {
            setReminds(new ArrayList<Integer>());
        }
    }

    /**
     * The reverse of setRemindsFromBaseTask. Each Integer becomes a new BaseRemind with only its
     * remind time set.
     */
    private void setRemindsToBaseTask(BaseTask baseTask) {
        // 提醒
        if (getReminds() != null && getReminds().size() > 0) {
            List<BaseRemind> baseRemindList = new ArrayList<>();
            for (Integer remindTime : getReminds()) {
                BaseRemind baseRemind = new BaseRemind();
                baseRemind.setRemindTime(remindTime);
                baseRemindList.add(baseRemind);
            }
            baseTask.setReminds(baseRemindList);
        } else {
            baseTask.setReminds(new ArrayList<BaseRemind>());
        }
    }

    /**
     * Chooses TDLImageFile or TDLFile by type code, the same way the HTTP path does, but with no
     * MD5 merge: the database bean is taken as the full source.
     */
    private void setFilesFromBaseTask(BaseTask baseTask) {
        if (baseTask.getAttachFiles() != null && baseTask.getAttachFiles().size() > 0) {
            List<TDLFile> files = new ArrayList<>();
            for (BaseFile info : baseTask.getAttachFiles()) {
                TDLFile file;
                if (info.getFileType() == TDLFileType.Image.getValue()) {
                    file = new TDLImageFile(info);
                } else {
                    file = new TDLFile(info);
                }
                files.add(file);
            }
            setAttachments(files);
        } else {
            setAttachments(new ArrayList<TDLFile>());
        }
    }

    /**
     * Each attachment is converted with its own toBaseFile(), so the bean's files follow the order
     * of attachments.
     */
    private void setFilesToBaseTask(BaseTask baseTask) {
        if (getAttachments() != null && getAttachments().size() > 0) {
            List<BaseFile> attachFileList = new ArrayList<>();
            for (TDLBaseFile file : getAttachments()) {
                BaseFile baseFile = file.toBaseFile();
                attachFileList.add(baseFile);
            }
            baseTask.setAttachFiles(attachFileList);
        } else {
            baseTask.setAttachFiles(new ArrayList<BaseFile>());
        }
    }
}
