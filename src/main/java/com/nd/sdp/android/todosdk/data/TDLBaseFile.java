/*
 * Serializable file model that converts in both directions between the database bean BaseFile and
 * the HTTP bean FileInfo. One constructor reads from each bean, and toBaseFile and toHttpFile
 * build the matching bean again. The file type is stored as a TDLFileType and is converted to and
 * from the beans' integer code with getType and getValue. Only the database side carries
 * localFilePath: the FileInfo constructor leaves it at "", and toHttpFile does not send it.
 */
package com.nd.sdp.android.todosdk.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseFile;
import com.nd.sdp.android.todosdk.dao.http.bean.FileInfo;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class TDLBaseFile implements Serializable {

    /**
     * Stays Normal until a constructor or setter replaces it. The conversion methods call
     * getValue() on it, so it must not be set to null.
     */
    protected TDLFileType fileType = TDLFileType.Normal;

    protected String fileName = "";

    protected long fileSize;

    protected String dentryID;

    protected String md5;

    protected long uploadTime;

    /**
     * Kept as "" rather than null when it is set through setLocalFilePath.
     */
    protected String localFilePath = "";

    public TDLBaseFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLBaseFile(@NonNull BaseFile baseFile) {
        // TDLFileType.getType maps the stored integer code back to an enum constant, and
        // toBaseFile reverses this with getValue().
        setFileType(TDLFileType.getType(baseFile.getFileType()));
        setDentryID(baseFile.getDentryID());
        setFileSize(baseFile.getFileSize());
        setLocalFilePath(baseFile.getLocalFilePath());
        setMd5(baseFile.getMd5());
        setFileName(baseFile.getFileName());
        setUploadTime(baseFile.getUploadTime());
    }

    /**
     * FileInfo has no local path, so localFilePath keeps its default "" here.
     */
    public TDLBaseFile(@NonNull FileInfo httpFile) {
        setFileType(TDLFileType.getType(httpFile.getFileType()));
        setDentryID(httpFile.getDentryID());
        setFileSize(httpFile.getFileSize());
        setMd5(httpFile.getMd5());
        setFileName(httpFile.getFileName());
        setUploadTime(httpFile.getUploadTime());
    }

    public BaseFile toBaseFile() {
        BaseFile converter = new BaseFile();
        // getValue() is called on the enum, so a null fileType makes this conversion throw.
        converter.setFileType(getFileType().getValue());
        converter.setFileName(getFileName());
        converter.setFileSize(getFileSize());
        converter.setDentryID(getDentryID());
        converter.setMd5(getMd5());
        converter.setUploadTime(getUploadTime());
        converter.setLocalFilePath(getLocalFilePath());
        return converter;
    }

    /**
     * localFilePath is left out because FileInfo has no field for it, so a round trip through HTTP
     * loses the local path.
     */
    public FileInfo toHttpFile() {
        FileInfo httpFileInfo = new FileInfo();
        httpFileInfo.setFileType(getFileType().getValue());
        httpFileInfo.setFileName(getFileName());
        httpFileInfo.setFileSize(getFileSize());
        httpFileInfo.setDentryID(getDentryID());
        httpFileInfo.setMd5(getMd5());
        httpFileInfo.setUploadTime(getUploadTime());
        return httpFileInfo;
    }

    public TDLFileType getFileType() {
        return fileType;
    }

    public void setFileType(TDLFileType fileType) {
        this.fileType = fileType;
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

    public String getDentryID() {
        return dentryID;
    }

    public void setDentryID(String dentryID) {
        this.dentryID = dentryID;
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

    /**
     * Both null and "" are stored as "". For example, setLocalFilePath(null) leaves
     * getLocalFilePath() returning "".
     */
    public void setLocalFilePath(String localFilePath) {
        if(TextUtils.isEmpty(localFilePath)) {
            this.localFilePath = "";
        } else {
            this.localFilePath = localFilePath;
        }
    }
}
