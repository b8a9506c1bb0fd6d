package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtUserCounter, which is outside code: a user's
 * counters (praises, threads, comments) in one business scope.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtUserCounter implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("praise")
    private int praise;
    @JsonProperty("thread")
    private int thread;
    @JsonProperty("comment")
    private int comment;

    public int getPraise() { return praise; }
    public void setPraise(int praise) { this.praise = praise; }
    public int getThread() { return thread; }
    public void setThread(int thread) { this.thread = thread; }
    public int getComment() { return comment; }
    public void setComment(int comment) { this.comment = comment; }
}
