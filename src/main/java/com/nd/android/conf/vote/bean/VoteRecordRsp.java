package com.nd.android.conf.vote.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's answer to a new vote: the record it made.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteRecordRsp {
    /**
     * The id later passed as record_id to vote on or end this vote.
     */
    public int record_id;
}
