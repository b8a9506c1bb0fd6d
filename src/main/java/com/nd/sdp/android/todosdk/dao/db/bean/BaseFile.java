package com.nd.sdp.android.todosdk.dao.db.bean;

/**
 * Entity of table BASE_FILE (see BaseFileDao): one attachment of a task, with the local path of
 * its downloaded copy.
 */
public class BaseFile {

    private Long id;
    private Long taskId;
    private int fileType;
    private String dentryID;
    private String fileName;
    private long fileSize;
    private String md5;
    private long uploadTime;
    private String localFilePath;

    public BaseFile() {
    }

    public BaseFile(Long id, Long taskId, int fileType, String dentryID, String fileName, long fileSize, String md5,
                    long uploadTime, String localFilePath) {
        this.id = id;
        this.taskId = taskId;
        this.fileType = fileType;
        this.dentryID = dentryID;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.md5 = md5;
        this.uploadTime = uploadTime;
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

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getDentryID() {
        return dentryID;
    }

    public void setDentryID(String dentryID) {
        this.dentryID = dentryID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
