package com.nd.sdp.android.todosdk.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.android.todosdk.serialize.SeqIDDeserialize;
import com.nd.sdp.android.todosdk.serialize.ServerTimeDeserialize;

/**
 * The service's answer to a task deletion. JSON: "seq_id" and "update_time" (server time string),
 * both optional.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RespDeleteTask {

    /**
     * A Long, so a response without "seq_id" leaves null; Jackson calls the custom deserializer
     * only when the key is present.
     */
    @JsonProperty("seq_id")
    @JsonDeserialize(using = SeqIDDeserialize.class)
    private Long seqID;

    /**
     * Primitive, so a missing "update_time" reads as 0 rather than null.
     */
    @JsonProperty("update_time")
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    private long updateTime;

    public Long getSeqID() {
        return seqID;
    }

    public void setSeqID(Long seqID) {
        this.seqID = seqID;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
