package com.nd.sdp.android.todosdk.dao.db.bean;

import com.nd.sdp.android.todosdk.dao.http.bean.FileInfo;

/**
 * Entity of table BASE_FILE (see BaseFileDao): one attachment of a task, with the local path of
 * its downloaded copy. The attachment's own fields are those of the service's FileInfo.
 */
public class BaseFile extends FileInfo implements IdEntity {

    private Long id;
    /**
     * The seqID of the owning BaseTask, which BaseTask.getAttachFiles queries by.
     */
    private Long taskId;
    private String localFilePath;

    public BaseFile() {
    }

    /**
     * The FileInfo fields are set through setters. Only id, taskId and localFilePath live in this
     * class.
     */
    public BaseFile(Long id, Long taskId, int fileType, String dentryID, String fileName, long fileSize, String md5,
                    long uploadTime, String localFilePath) {
        this.id = id;
        this.taskId = taskId;
        setFileType(fileType);
        setDentryID(dentryID);
        setFileName(fileName);
        setFileSize(fileSize);
        setMd5(md5);
        setUploadTime(uploadTime);
        this.localFilePath = localFilePath;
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

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
