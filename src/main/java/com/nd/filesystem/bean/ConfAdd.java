// The conference SDK's ConfAdd: the request body of a join, carrying
// the client's message sequence number.
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConfAdd {
    /**
     * Fixed at construction, so each body carries the sequence number it was built with.
     */
    @JsonProperty("seqno")
    private final long seqno;

    public ConfAdd(long seqno) {
        this.seqno = seqno;
    }
}
