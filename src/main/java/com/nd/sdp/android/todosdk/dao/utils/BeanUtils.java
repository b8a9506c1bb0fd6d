/*
 * Converts to-do tasks between the database bean model (BaseTask with BaseFile, BaseReceiverInfo
 * and BaseRemind children) and the HTTP bean model (TaskInfo with FileInfo, ReceiverInfo and
 * Integer reminders). Each top-level conversion copies the scalar task fields one by one, then
 * hands the attachment, receiver and reminder lists to private helpers that build fresh lists
 * element by element using the public per-item converters. The two directions mirror each other,
 * and a null or empty child list on the input always becomes a new empty list on the output, never
 * null.
 */
package com.nd.sdp.android.todosdk.dao.utils;

import android.support.annotation.NonNull;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseFile;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseReceiverInfo;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseRemind;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseTask;
import com.nd.sdp.android.todosdk.dao.http.bean.FileInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.ReceiverInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.TaskInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : bean转换工具类
 */
public class BeanUtils {
    public BeanUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies the database task into a new HTTP task; the three list helpers run after the scalar
     * fields and fill attachments, receivers and reminders.
     */
    public static TaskInfo getHttpTaskFromDbTask(@NonNull BaseTask dbTask) {
        TaskInfo httpTask = new TaskInfo();
        httpTask.setSeqID(dbTask.getSeqID());
        httpTask.setClientTaskID(dbTask.getClientTaskID());
        httpTask.setOrgID(dbTask.getOrgID());
        httpTask.setOwnerUID(dbTask.getOwnerUID());
        httpTask.setSenderUID(dbTask.getSenderUID());
        httpTask.setSendName(dbTask.getSendName());
        httpTask.setSelfTask(dbTask.getSelfTask());
        httpTask.setTitle(dbTask.getTitle());
        httpTask.setDescript(dbTask.getDescript());
        httpTask.setIsStar(dbTask.getIsStar());
        httpTask.setPriority(dbTask.getPriority());
        httpTask.setAttachmentNum(dbTask.getAttachmentNum());
        httpTask.setCommentNum(dbTask.getCommentNum());
        httpTask.setMyProgress(dbTask.getMyProgress());
        httpTask.setStatus(dbTask.getStatus());
        httpTask.setMyStatus(dbTask.getMyStatus());
        httpTask.setCreateTime(dbTask.getCreateTime());
        httpTask.setStartTime(dbTask.getStartTime());
        httpTask.setEndTime(dbTask.getEndTime());
        httpTask.setFinishTime(dbTask.getFinishTime());
        httpTask.setUpdateTime(dbTask.getUpdateTime());
        //处理剩余部分
        setHttpFilesFromDbFiles(httpTask, dbTask);
        // Each helper writes a new list into httpTask, so the result never shares its list objects
        // with dbTask.
        setHttpReceiversFormDbReceivers(httpTask, dbTask);
        setHttpRemindsFromDbReminds(httpTask, dbTask);
        return httpTask;
    }

    /**
     * Mirror of getHttpTaskFromDbTask; the same scalar fields are copied, then the child lists are
     * rebuilt in database form.
     */
    public static BaseTask getDbTaskFromHttpTask(@NonNull TaskInfo httpTask) {
        BaseTask dbTask = new BaseTask();
        dbTask.setSeqID(httpTask.getSeqID());
        dbTask.setClientTaskID(httpTask.getClientTaskID());
        dbTask.setOrgID(httpTask.getOrgID());
        dbTask.setOwnerUID(httpTask.getOwnerUID());
        dbTask.setSenderUID(httpTask.getSenderUID());
        dbTask.setSendName(httpTask.getSendName());
        dbTask.setSelfTask(httpTask.getSelfTask());
        dbTask.setTitle(httpTask.getTitle());
        dbTask.setDescript(httpTask.getDescript());
        dbTask.setIsStar(httpTask.getIsStar());
        dbTask.setPriority(httpTask.getPriority());
        dbTask.setAttachmentNum(httpTask.getAttachmentNum());
        dbTask.setCommentNum(httpTask.getCommentNum());
        dbTask.setMyProgress(httpTask.getMyProgress());
        dbTask.setStatus(httpTask.getStatus());
        dbTask.setMyStatus(httpTask.getMyStatus());
        dbTask.setCreateTime(httpTask.getCreateTime());
        dbTask.setStartTime(httpTask.getStartTime());
        dbTask.setEndTime(httpTask.getEndTime());
        dbTask.setFinishTime(httpTask.getFinishTime());
        dbTask.setUpdateTime(httpTask.getUpdateTime());

        setDbFilesFromHttpFiles(dbTask, httpTask);
        setDbReceiversFormHttpReceivers(dbTask, httpTask);
        setDbRemindsFromHttpReminds(dbTask, httpTask);
        return dbTask;
    }

    /**
     * Each Integer reminder becomes one BaseRemind carrying only the remind time; e.g. reminders
     * [10, 30] give two BaseRemind entries with those times, in the same order.
     */
    private static void setDbRemindsFromHttpReminds(BaseTask dbTaskEntity,
                                                    TaskInfo httpTaskInfo) {
        if (httpTaskInfo.getReminds() != null && !httpTaskInfo.getReminds().isEmpty()) {
            List<BaseRemind> list = new ArrayList<>();
            for (Integer remind : httpTaskInfo.getReminds()) {
                BaseRemind remindEntity = new BaseRemind();
                remindEntity.setRemindTime(remind);
                list.add(remindEntity);
            }
            dbTaskEntity.setReminds(list);
        } else {
            dbTaskEntity.setReminds(new ArrayList<BaseRemind>());
        }
    }

    /**
     * Collects each BaseRemind's remind time back into an Integer list, in the order the database
     * task returns them.
     */
    private static void setHttpRemindsFromDbReminds(TaskInfo httpTaskInfo,
                                                    BaseTask dbTaskEntity) {
        if (dbTaskEntity.getReminds() != null && !dbTaskEntity.getReminds().isEmpty()) {
            List<Integer> list = new ArrayList<>();
            for (BaseRemind remindEntity : dbTaskEntity.getReminds()) {
                Integer remind = remindEntity.getRemindTime();
                list.add(remind);
            }
            httpTaskInfo.setReminds(list);
        } else {
            httpTaskInfo.setReminds(new ArrayList<Integer>());
        }
    }

    /**
     * Builds one BaseFile per FileInfo through genDbFileEnity; a null element inside the list
     * reaches genDbFileEnity and throws NullPointerException there.
     */
    private static void setDbFilesFromHttpFiles(BaseTask dbTask, TaskInfo httpTask) {
        if (httpTask.getAttachFiles() != null && !httpTask.getAttachFiles().isEmpty()) {
            List<BaseFile> list = new ArrayList<>();
            for (FileInfo fileInfo : httpTask.getAttachFiles()) {
                BaseFile fileEntity = genDbFileEnity(fileInfo);
                list.add(fileEntity);
            }
            dbTask.setAttachFiles(list);
        } else {
            dbTask.setAttachFiles(new ArrayList<BaseFile>());
        }
    }

    /**
     * Builds one FileInfo per BaseFile through getHttpFileInfo, keeping list order.
     */
    private static void setHttpFilesFromDbFiles(TaskInfo httpTask, BaseTask dbTask) {
        if (dbTask.getAttachFiles() != null && !dbTask.getAttachFiles().isEmpty()) {
            List<FileInfo> list = new ArrayList<>();
            for (BaseFile fileEntity : dbTask.getAttachFiles()) {
                FileInfo fileInfo = getHttpFileInfo(fileEntity);
                list.add(fileInfo);
            }
            httpTask.setAttachFiles(list);
        } else {
            httpTask.setAttachFiles(new ArrayList<FileInfo>());
        }
    }

    /**
     * Builds one BaseReceiverInfo per ReceiverInfo through genDbReceiverEntity, keeping list
     * order.
     */
    private static void setDbReceiversFormHttpReceivers(BaseTask dbTask, TaskInfo httpTask) {
        if (httpTask.getReceivers() != null && !httpTask.getReceivers().isEmpty()) {
            List<BaseReceiverInfo> list = new ArrayList<>();
            for (ReceiverInfo receiverInfo : httpTask.getReceivers()) {
                BaseReceiverInfo recverEntity = genDbReceiverEntity(receiverInfo);
                list.add(recverEntity);
            }
            dbTask.setReceivers(list);
        } else {
            dbTask.setReceivers(new ArrayList<BaseReceiverInfo>());
        }
    }

    /**
     * Builds one ReceiverInfo per BaseReceiverInfo through genHttpReceiverInfo, keeping list
     * order.
     */
    private static void setHttpReceiversFormDbReceivers(TaskInfo httpTask, BaseTask dbTask) {
        if (dbTask.getReceivers() != null && !dbTask.getReceivers().isEmpty()) {
            List<ReceiverInfo> list = new ArrayList<>();
            for (BaseReceiverInfo recverEntity : dbTask.getReceivers()) {
                ReceiverInfo receiverInfo = genHttpReceiverInfo(recverEntity);
                list.add(receiverInfo);
            }
            httpTask.setReceivers(list);
        } else {
            httpTask.setReceivers(new ArrayList<ReceiverInfo>());
        }
    }

    /**
     * Copies status, uid, username and progress into a new database receiver; fields not listed
     * here keep the new bean's defaults.
     */
    public static BaseReceiverInfo genDbReceiverEntity(@NonNull ReceiverInfo receiverInfo) {
        BaseReceiverInfo recverEntity = new BaseReceiverInfo();
        recverEntity.setStatus(receiverInfo.getStatus());
        recverEntity.setUid(receiverInfo.getUid());
        recverEntity.setUsername(receiverInfo.getUsername());
        recverEntity.setProgress(receiverInfo.getProgress());
        return recverEntity;
    }

    /**
     * Copies the same four receiver fields back the other way, so a receiver converted both ways
     * keeps these four values.
     */
    public static ReceiverInfo genHttpReceiverInfo(@NonNull BaseReceiverInfo receiverEntity) {
        ReceiverInfo recverInfo = new ReceiverInfo();
        recverInfo.setStatus(receiverEntity.getStatus());
        recverInfo.setUid(receiverEntity.getUid());
        recverInfo.setUsername(receiverEntity.getUsername());
        recverInfo.setProgress(receiverEntity.getProgress());
        return recverInfo;
    }

    /**
     * Copies file type, dentry ID, name, size, MD5 and upload time into a new database file bean;
     * a null argument throws NullPointerException on the first getter.
     */
    public static BaseFile genDbFileEnity(FileInfo fileInfo) {
        BaseFile fileEntity = new BaseFile();
        fileEntity.setFileType(fileInfo.getFileType());
        fileEntity.setDentryID(fileInfo.getDentryID());
        fileEntity.setFileName(fileInfo.getFileName());
        fileEntity.setFileSize(fileInfo.getFileSize());
        fileEntity.setMd5(fileInfo.getMd5());
        fileEntity.setUploadTime(fileInfo.getUploadTime());
        return fileEntity;
    }

    /**
     * Reverse of genDbFileEnity over the same six fields.
     */
    public static FileInfo getHttpFileInfo(BaseFile fileEntity) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileType(fileEntity.getFileType());
        fileInfo.setDentryID(fileEntity.getDentryID());
        fileInfo.setFileName(fileEntity.getFileName());
        fileInfo.setFileSize(fileEntity.getFileSize());
        fileInfo.setMd5(fileEntity.getMd5());
        fileInfo.setUploadTime(fileEntity.getUploadTime());
        return fileInfo;
    }
}
