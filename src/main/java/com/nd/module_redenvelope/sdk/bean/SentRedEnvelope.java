/*
 * Jackson-mapped entry for one red envelope group with its id, type, total amount, bonus count,
 * claimed count, creation time and remark. Unknown JSON keys are ignored and null references are
 * omitted when serializing, while numeric fields are always written.
 */
package com.nd.module_redenvelope.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SentRedEnvelope {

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
    // 已领取的红包个数
    @JsonProperty("receive_count")
    private int receive_count;

    /**
     * create_time is kept as the raw string from JSON with no parsing.
     */
    @JsonProperty("create_time")
    private String create_time;

    // 备注
    @JsonProperty("remark")
    private String remark;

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
     * amount is a long taken as-is, defaulting to 0 if the key is missing.
     */
    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    /**
     * bonus_count and receive_count are independent ints; nothing here keeps receive_count at or
     * below bonus_count.
     */
    public int getBonus_count() {
        return bonus_count;
    }

    public void setBonus_count(int bonus_count) {
        this.bonus_count = bonus_count;
    }

    public int getReceive_count() {
        return receive_count;
    }

    public void setReceive_count(int receive_count) {
        this.receive_count = receive_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
