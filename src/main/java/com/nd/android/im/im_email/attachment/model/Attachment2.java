/*
 * Describes one file attachment, written to XML as a file element whose size, name, src, mime and
 * md5 attributes come from the matching fields. Every field and accessor is Jackson-ignored, so
 * JSON carries none of them. EmailFileUploader reads the download URL as the local source path,
 * the name for the remote path and the md5 for quick transmit, and ContentUploader matches the
 * download URL inside message content.
 */
package com.nd.android.im.im_email.attachment.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties
@XmlSerializable(root = "file")
public class Attachment2 implements Serializable {

    @JsonIgnore
    @XmlAttribute(name = "size")
    private long size;

    @JsonIgnore
    @XmlAttribute(name = "name")
    private String name;

    @JsonIgnore
    @XmlAttribute(name = "src")
    private String src;

    @JsonIgnore
    @XmlAttribute(name = "mime")
    private String mime;

    @JsonIgnore
    @XmlAttribute(name = "md5")
    private String md5;

    /**
     * Kept only in memory: neither localPath nor downloadUrl has an XmlAttribute, so neither is
     * part of the XML form.
     */
    @JsonIgnore
    private String localPath;

    @JsonIgnore
    private String downloadUrl;

    public Attachment2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public String getName() {
        return name;
    }

    @JsonIgnore
    public void setName(String name) {
        this.name = name;
    }

    @JsonIgnore
    public String getSrc() {
        return src;
    }

    @JsonIgnore
    public void setSrc(String src) {
        this.src = src;
    }

    @JsonIgnore
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @JsonIgnore
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @JsonIgnore
    public String getLocalPath() {
        return this.localPath;
    }

    @JsonIgnore
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @JsonIgnore
    public String getMime() {
        return mime;
    }

    @JsonIgnore
    public void setMime(String mime) {
        this.mime = mime;
    }

    @JsonIgnore
    public String getMd5() {
        return md5;
    }

    @JsonIgnore
    public long getSize() {
        return size;
    }

    @JsonIgnore
    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Returns this object; EmailFileUploader passes file.self() rather than file when uploading,
     * and ImageAttachment overrides it.
     */
    @JsonIgnore
    public Attachment2 self() {
        return this;
    }

}
