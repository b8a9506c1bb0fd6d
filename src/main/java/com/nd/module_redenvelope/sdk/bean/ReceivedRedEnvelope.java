/*
 * Jackson-mapped record of a single bonus with its bonus id, group id, sender uid, amount, type,
 * luck and creation time. Unknown JSON properties are ignored, and null fields are left out when
 * serializing.
 */
package com.nd.module_redenvelope.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReceivedRedEnvelope {

    // 红包号
    @JsonProperty("bonus_id")
    private String bonus_id;

    // 红包种类
    @JsonProperty("type")
    private RedEnvelopeType type;

    /**
     * Kept as the raw JSON string; no parsing or range check is applied here.
     */
    @JsonProperty("luck")
    private String luck;

    // 红包金额
    @JsonProperty("amount")
    private long amount;

    // 红包组号
    @JsonProperty("gather_id")
    private String gather_id;

    // 发红包者uid
    @JsonProperty("send_user_id")
    private String send_user_id;

    // 创建时间
    @JsonProperty("create_time")
    private String create_time;

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    /**
     * type maps to RedEnvelopeType through Jackson's enum handling and stays null when the key is
     * absent.
     */
    public RedEnvelopeType getType() {
        return type;
    }

    public void setType(RedEnvelopeType type) {
        this.type = type;
    }

    public String getLuck() {
        return luck;
    }

    public void setLuck(String luck) {
        this.luck = luck;
    }

    /**
     * amount is a primitive long, so NON_NULL never drops it and a missing JSON key reads as 0.
     */
    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getGather_id() {
        return gather_id;
    }

    public void setGather_id(String gather_id) {
        this.gather_id = gather_id;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    /**
     * create_time stays the string received; no date parsing happens in this class.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
