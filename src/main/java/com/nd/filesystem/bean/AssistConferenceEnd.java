// The conference SDK's AssistConferenceEnd: the request body that ends
// the assistant side of a document-sharing conference.
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AssistConferenceEnd implements Serializable {
    @JsonProperty("organizer")
    private String organizer;
    @JsonProperty("conference_id")
    private String conferenceId;
    @JsonProperty("convid")
    private String convid;
    @JsonProperty("sessionid")
    private String sessionid;
    /**
     * The client's message sequence number. It is 0 unless set.
     */
    @JsonProperty("seqno")
    private long seqno;

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setConference_id(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setSeqno(long seqno) {
        this.seqno = seqno;
    }
}
