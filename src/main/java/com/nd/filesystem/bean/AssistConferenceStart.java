// The conference SDK's AssistConferenceStart: the request body that
// starts (or switches) the shared file of a document-sharing conference.
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AssistConferenceStart implements Serializable {
    /**
     * Only the conference id is read back from the file this request describes.
     */
    @JsonProperty("conference_id")
    private String conferenceId;
    @JsonProperty("dentry_id")
    private String dentryId;
    @JsonProperty("md5")
    private String md5;
    @JsonProperty("filename")
    private String filename;

    public String getConference_id() {
        return conferenceId;
    }
}
