/*
 * Stand-in for the file collection SDK's UploadEntity, which is outside code: one upload's record.
 */
package com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity;

public class UploadEntity {

    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_FAILED = 2;

    private String mLocalId;
    private long mTenantId;
    private long mDirId;
    private String mTaskID;
    private String mServiceName;
    private String mLocalPath;
    private String mCSStorePath;
    private String mFileName;
    private int mStatus;

    public String getLocalId() {
        return mLocalId;
    }

    public void setLocalId(String localId) {
        mLocalId = localId;
    }

    public long getTenantId() {
        return mTenantId;
    }

    public void setTenantId(long tenantId) {
        mTenantId = tenantId;
    }

    public long getDirId() {
        return mDirId;
    }

    public void setDirId(long dirId) {
        mDirId = dirId;
    }

    public String getTaskID() {
        return mTaskID;
    }

    public void setTaskID(String taskID) {
        mTaskID = taskID;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    public String getCSStorePath() {
        return mCSStorePath;
    }

    public void setCSStorePath(String csStorePath) {
        mCSStorePath = csStorePath;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
