/*
 * Stand-in for the remind SDK's AlarmContentFile, which is outside code: a file attached to a
 * remind, as read from the remind JSON with Jackson.
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmContentFile extends BaseAlarmContent {

    @JsonProperty("dentry_id")
    private String dentryId;


    @JsonProperty("mime")
    private String mime;

    @JsonProperty("name")
    private String name;

    @JsonProperty("size")
    private long fileSize;

    @JsonProperty("md5")
    private String md5;

    public String getMime() {
        return mime;
    }

    public String getName() {
        return name;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMD5() {
        return md5;
    }

    @Override
    public String getType() {
        return "file";
    }

    public String getDentryId() {
        return dentryId;
    }

    /** The dentry id without surrounding blanks (empty when none). */
    public String getTrimDentryID() {
        return dentryId == null ? "" : dentryId.trim();
    }
}
