/*
 * Holds the result of posting bonuses: a long amount and a gather id string, bound from JSON with
 * unknown keys ignored.
 */
package com.nd.module_redenvelope.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostBonuses {

    @JsonProperty("amount")
    private long amount;
    /**
     * gather_id stays null if the response omits it, while amount falls back to 0.
     */
    @JsonProperty("gather_id")
    private String gather_id;

    public ResultPostBonuses() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getAmount() {
        return amount;
    }

    public String getGather_id() {
        return gather_id;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setGather_id(String gather_id) {
        this.gather_id = gather_id;
    }
}
