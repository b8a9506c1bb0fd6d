package com.nd.sdp.android.todosdk.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.sdp.android.todosdk.serialize.ServerTimeDeserialize;
import com.nd.sdp.android.todosdk.serialize.ServerTimeSerialize;

/**
 * An attachment as the to-do service sends and receives it. JSON: "file_type" (0 normal, 1 image,
 * 2 audio: TDLFileType), "dentry_id" (its id in the content service), "file_name",
 * "file_size", "md5", "upload_time" (server time string).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileInfo {

    /**
     * A key missing from the JSON leaves a primitive at 0, so an absent file_type reads as 0,
     * normal.
     */
    @JsonProperty("file_type")
    private int fileType;

    @JsonProperty("dentry_id")
    private String dentryID;

    @JsonProperty("file_name")
    private String fileName;

    @JsonProperty("file_size")
    private long fileSize;

    @JsonProperty("md5")
    private String md5;

    /**
     * Held as a long in memory. The two serializer classes convert it to and from the server time
     * string on the wire, so the field never holds the string form. BaseFile stores the same long
     * in UPLOAD_TIME.
     */
    @JsonProperty("upload_time")
    @JsonSerialize(using = ServerTimeSerialize.class)
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    private long uploadTime;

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
}
