// The conference SDK's PdfTransferFile: the request body asking the
// conference server to convert a shared file to PDF.
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PdfTransferFile implements Serializable {
    @JsonProperty("conference_id")
    private String conferenceId;
    @JsonProperty("dentry_id")
    private String dentryId;
    @JsonProperty("md5")
    private String md5;
    /**
     * The server key is "name", not "filename" as in AssistConferenceStart.
     */
    @JsonProperty("name")
    private String name;

    public void setConference_id(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }
}
