// Stand-in for the conference SDK's ConfAdd (outside code): the request body of a join, carrying
// the client's message sequence number.
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConfAdd {
    @JsonProperty("seqno")
    private final long seqno;

    public ConfAdd(long seqno) {
        this.seqno = seqno;
    }
}
