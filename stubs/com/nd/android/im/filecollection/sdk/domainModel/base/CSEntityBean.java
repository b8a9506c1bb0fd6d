/*
 * Stand-in for the file collection SDK's CSEntityBean, which is outside code: a directory or file as the collection service sends it (JSON).
 */
package com.nd.android.im.filecollection.sdk.domainModel.base;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CSEntityBean {

    public static final String TYPE_DIR = "dir";

    @JsonProperty("id")
    public long id;
    @JsonProperty("parent_id")
    public long parentId;
    @JsonProperty("name")
    public String name;
    /** "dir" or "file". */
    @JsonProperty("type")
    public String type;
    @JsonProperty("size")
    public long size;
    @JsonProperty("md5")
    public String md5;
    @JsonProperty("dentry_id")
    public String dentryId;
    @JsonProperty("is_top")
    public boolean top;
    @JsonProperty("system_file_flag")
    public int systemFileFlag;
    @JsonProperty("is_secret")
    public boolean secret;
    @JsonProperty("creator")
    public long creator;

    public int getSystemFileFlag() {
        return systemFileFlag;
    }

    @JsonIgnore
    public boolean isDir() {
        return TYPE_DIR.equals(type);
    }
}
