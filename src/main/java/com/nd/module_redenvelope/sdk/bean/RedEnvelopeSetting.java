/*
 * Jackson-mapped set of limits per bonus, per day and per group, an expiry value and a default
 * remark, also Serializable so it can go through Java serialization such as Intent extras. Unknown
 * keys are ignored; the int limits are always serialized, while a null default_remark is omitted.
 */
package com.nd.module_redenvelope.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RedEnvelopeSetting implements Serializable {

    // 单个红包金额上限
    @JsonProperty("bonus_amount_limit")
    private int bonus_amount_limit;
    // 每日红包个数上限
    @JsonProperty("daily_count_limit")
    private int daily_count_limit;
    // 每日总金额上限
    @JsonProperty("daily_amount_limit")
    private int daily_amount_limit;
    // 单个红包组红包金额上限
    @JsonProperty("gather_amount_limit")
    private int gather_amount_limit;
    // 单个红包组红包个数上限
    @JsonProperty("gather_count_limit")
    private int gather_count_limit;

    // 红包过期时间
    @JsonProperty("gather_expire")
    private int gather_expire;

    /**
     * default_remark is the only reference field, so it is the only one NON_NULL can drop.
     */
    @JsonProperty("default_remark")
    private String default_remark;

    /**
     * All limits are ints; a key missing from JSON leaves its limit at 0, which this class does
     * not treat specially.
     */
    public int getBonus_amount_limit() {
        return bonus_amount_limit;
    }

    public int getDaily_count_limit() {
        return daily_count_limit;
    }

    public int getDaily_amount_limit() {
        return daily_amount_limit;
    }

    public int getGather_amount_limit() {
        return gather_amount_limit;
    }

    public int getGather_count_limit() {
        return gather_count_limit;
    }

    /**
     * gather_expire is stored as given; this class neither states nor converts its time unit.
     */
    public int getGather_expire() {
        return gather_expire;
    }


    public String getDefault_remark() {
        return default_remark;
    }


    /**
     * Setters let Jackson and callers fill the object; none of them validates ranges, so negative
     * limits are accepted.
     */
    public void setBonus_amount_limit(int bonus_amount_limit) {
        this.bonus_amount_limit = bonus_amount_limit;
    }

    public void setDaily_count_limit(int daily_count_limit) {
        this.daily_count_limit = daily_count_limit;
    }

    public void setDaily_amount_limit(int daily_amount_limit) {
        this.daily_amount_limit = daily_amount_limit;
    }

    public void setGather_amount_limit(int gather_amount_limit) {
        this.gather_amount_limit = gather_amount_limit;
    }

    public void setGather_count_limit(int gather_count_limit) {
        this.gather_count_limit = gather_count_limit;
    }

    public void setGather_expire(int gather_expire) {
        this.gather_expire = gather_expire;
    }

    public void setDefault_remark(String default_remark) {
        this.default_remark = default_remark;
    }
}
