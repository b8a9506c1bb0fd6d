// The conference SDK's ConfSeqno: the request body of an online
// heartbeat, carrying the client's message sequence number.
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConfSeqno {
    /**
     * Set before each heartbeat is sent. It is 0 if never set.
     */
    @JsonProperty("seqno")
    private long seqno;

    public void setSeqno(long seqno) {
        this.seqno = seqno;
    }
}
