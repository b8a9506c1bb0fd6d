/*
 * Jackson-mapped detail of one red envelope group, adding the remaining amount and a nested
 * user_bonus object to most of the group fields RedEnvelope carries. Unknown JSON keys are
 * ignored, and null references, including a null user_bonus, are left out when serializing.
 */
package com.nd.module_redenvelope.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeDetailStatus;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RedEnvelopeDetail {

    // 红包号
    @JsonProperty("gather_id")
    private String gather_id;
    // 红包种类
    @JsonProperty("type")
    private RedEnvelopeType type;
    // 红包总金额
    @JsonProperty("amount")
    private long amount;
    // 红包个数
    @JsonProperty("bonus_count")
    private int bonus_count;
    // 剩余的红包金额
    @JsonProperty("amount_remain")
    private long amount_remain;
    // 已领取的红包个数
    @JsonProperty("receive_count")
    private int receive_count;
    // 状态
    @JsonProperty("status")
    private RedEnvelopeDetailStatus status;

    // 备注
    @JsonProperty("remark")
    private String remark;
    // 发红包者uid
    @JsonProperty("user_id")
    private String user_id;
    // 当前用户的领取信息
    @JsonProperty("user_bonus")
    private RedEnvelopeUserBonuse user_bonus;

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

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    /**
     * bonus_count and receive_count are primitive ints, so they default to 0 when absent and are
     * always written out.
     */
    public int getBonus_count() {
        return bonus_count;
    }

    public void setBonus_count(int bonus_count) {
        this.bonus_count = bonus_count;
    }

    /**
     * amount_remain is read straight from JSON; this class neither derives it from amount nor
     * keeps the two consistent.
     */
    public long getAmount_remain() {
        return amount_remain;
    }

    public void setAmount_remain(long amount_remain) {
        this.amount_remain = amount_remain;
    }

    public int getReceive_count() {
        return receive_count;
    }

    public void setReceive_count(int receive_count) {
        this.receive_count = receive_count;
    }

    /**
     * status is a RedEnvelopeDetailStatus, not the RedEnvelopeStatus of RedEnvelope, so a value
     * from one cannot be assigned to the other.
     */
    public RedEnvelopeDetailStatus getStatus() {
        return status;
    }

    public void setStatus(RedEnvelopeDetailStatus status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the nested RedEnvelopeUserBonuse parsed from "user_bonus"; it is null when the JSON
     * lacks that key, so callers must check before reading it.
     */
    public RedEnvelopeUserBonuse getUser_bonus() {
        return user_bonus;
    }

    public void setUser_bonus(RedEnvelopeUserBonuse user_bonus) {
        this.user_bonus = user_bonus;
    }
}
