/*
 * Jackson-mapped record of one user's bonus, the shape nested under RedEnvelopeDetail's
 * user_bonus: uid, bonus id, ticket id, amount, luck, remark and creation time. Unlike the other
 * beans it has no NON_NULL rule, so null fields are written as JSON nulls.
 */
package com.nd.module_redenvelope.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RedEnvelopeUserBonuse {

    // userId
    @JsonProperty("user_id")
    private String uid;
    @JsonProperty("bonus_id")
    private String bonus_id;
    /**
     * ticket_id is an int here, while RedEnvelope's ticket is a string; a missing key gives 0.
     */
    @JsonProperty("ticket_id")
    private int ticket_id;
    @JsonProperty("amount")
    private long amount;
    @JsonProperty("luck")
    private String luck;
    @JsonProperty("remark")
    private String remark;
    @JsonProperty("create_time")
    private String create_time;

    /**
     * The JSON key "user_id" maps to the field uid, so renaming the field alone keeps the wire
     * name unchanged.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public int getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(int ticket_id) {
        this.ticket_id = ticket_id;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getLuck() {
        return luck;
    }

    public void setLuck(String luck) {
        this.luck = luck;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
