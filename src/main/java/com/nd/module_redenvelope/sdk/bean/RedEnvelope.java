/*
 * Jackson-mapped summary of one red envelope group: its starter uid, type, total amount and count,
 * the claimed count and claimed amount, its status and remark, plus a ticket string. Unknown JSON
 * keys are skipped, and null references are omitted when writing JSON, while the int and long
 * fields are always written.
 */
package com.nd.module_redenvelope.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeStatus;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RedEnvelope {

    /**
     * ticket is a plain string copied from the JSON "ticket" key; nothing here checks or parses
     * it.
     */
    @JsonProperty("ticket")
    private String ticket;

    // 红包号
    @JsonProperty("gather_id")
    private String gather_id;
    // 红包种类
    @JsonProperty("type")
    private RedEnvelopeType type;
    // 金额
    @JsonProperty("amount")
    private long amount;
    // 红包个数
    @JsonProperty("bonus_count")
    private int bonus_count;

    /**
     * receive_count and bonus_count are primitive ints, so either reads as 0 when its key is
     * missing.
     */
    @JsonProperty("receive_count")
    private int receive_count;
    // 已领取的金额
    @JsonProperty("receive_amount")
    private long receive_amount;

    // 状态
    @JsonProperty("status")
    private RedEnvelopeStatus status;

    // 备注
    @JsonProperty("remark")
    private String remark;

    // 红包发起者uid
    @JsonProperty("user_id")
    private String user_id;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getGather_id() {
        return gather_id;
    }

    public void setGather_id(String gather_id) {
        this.gather_id = gather_id;
    }

    public RedEnvelopeType getType() {
        return type;
    }

    public void setType(RedEnvelopeType type) {
        this.type = type;
    }

    /**
     * amount and receive_amount are longs taken as-is from JSON, with no unit conversion or
     * rounding here.
     */
    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getBonus_count() {
        return bonus_count;
    }

    public void setBonus_count(int bonus_count) {
        this.bonus_count = bonus_count;
    }

    /**
     * status uses RedEnvelopeStatus, a different enum from the RedEnvelopeDetailStatus used by
     * RedEnvelopeDetail.
     */
    public RedEnvelopeStatus getStatus() {
        return status;
    }

    public void setStatus(RedEnvelopeStatus status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getReceive_count() {
        return receive_count;
    }

    public void setReceive_count(int receive_count) {
        this.receive_count = receive_count;
    }

    public long getReceive_amount() {
        return receive_amount;
    }

    public void setReceive_amount(long receive_amount) {
        this.receive_amount = receive_amount;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
