/*
 * Holds a JSON result describing what remains of a gathered envelope: how many bonuses exist, how
 * many were received, and its remark, status and timeout. Jackson fills it through the annotated
 * fields and skips unknown keys. When it serializes, a null remark or status is omitted.
 */
package com.nd.module_redenvelope.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeStatus;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResultGetGatherRemains {
    /**
     * A primitive count stays 0 when its key is absent, so a missing value can't be told apart
     * from a real zero.
     */
    @JsonProperty("bonus_count")
    private int bonus_count;
    @JsonProperty("receive_count")
    private int receive_count;
    @JsonProperty("remark")
    private String remark;
    /**
     * Read as a RedEnvelopeStatus constant. Unlike the primitive fields, it stays null when the
     * key is absent.
     */
    @JsonProperty("status")
    private RedEnvelopeStatus status;
    @JsonProperty("timeout")
    private long timeout;

    public ResultGetGatherRemains() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getBonus_count() {
        return bonus_count;
    }

    public int getReceive_count() {
        return receive_count;
    }

    public String getRemark() {
        return remark;
    }

    public RedEnvelopeStatus getStatus() {
        return status;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setBonus_count(int bonus_count) {
        this.bonus_count = bonus_count;
    }

    public void setReceive_count(int receive_count) {
        this.receive_count = receive_count;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(RedEnvelopeStatus status) {
        this.status = status;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
