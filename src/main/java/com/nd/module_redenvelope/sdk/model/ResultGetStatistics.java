/*
 * Holds a user's envelope statistics from JSON: counts of sent, received and luckiest receptions,
 * plus the sent and received amounts. Jackson binds each snake_case key to its field and ignores
 * keys not listed.
 */
package com.nd.module_redenvelope.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetStatistics {

    /**
     * Any absent count key leaves its field at 0.
     */
    @JsonProperty("luckiest_receive_count")
    private int luckiest_receive_count;
    /**
     * Amounts are float, unlike the long amount in ResultPostBonuses, so totals lose precision
     * beyond about seven significant digits. For example, 16777217 is stored as 16777216.
     */
    @JsonProperty("receive_amount")
    private float receive_amount;
    @JsonProperty("receive_count")
    private int receive_count;
    /**
     * Shares the float precision limit of receive_amount.
     */
    @JsonProperty("send_amount")
    private float send_amount;
    @JsonProperty("send_count")
    private int send_count;

    public ResultGetStatistics() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getLuckiest_receive_count() {
        return luckiest_receive_count;
    }

    public float getReceive_amount() {
        return receive_amount;
    }

    public int getReceive_count() {
        return receive_count;
    }

    public float getSend_amount() {
        return send_amount;
    }

    public int getSend_count() {
        return send_count;
    }

    public void setLuckiest_receive_count(int luckiest_receive_count) {
        this.luckiest_receive_count = luckiest_receive_count;
    }

    public void setReceive_amount(float receive_amount) {
        this.receive_amount = receive_amount;
    }

    public void setReceive_count(int receive_count) {
        this.receive_count = receive_count;
    }

    public void setSend_amount(float send_amount) {
        this.send_amount = send_amount;
    }

    public void setSend_count(int send_count) {
        this.send_count = send_count;
    }
}
