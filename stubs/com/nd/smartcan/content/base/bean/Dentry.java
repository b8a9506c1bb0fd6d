// Stand-in for the SmartCan content service's Dentry bean (outside code): a stored file's entry
// (id, name, path and the stored content's inode), as returned by uploads.
package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Dentry implements Serializable {
    @JsonProperty("dentry_id")
    private UUID dentryId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("path")
    private String path;
    @JsonProperty("inode")
    private INode iNode;

    public UUID getDentryId() {
        return dentryId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public INode getINode() {
        return iNode;
    }

    /** The stored content behind a dentry. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class INode implements Serializable {
        @JsonProperty("md5")
        private String md5;
        @JsonProperty("size")
        private long size;

        public String getMd5() {
            return md5;
        }

        public long getSize() {
            return size;
        }
    }
}
