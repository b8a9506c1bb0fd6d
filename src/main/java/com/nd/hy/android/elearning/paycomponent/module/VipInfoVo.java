package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One VIP level on offer: its grade and name.
 */
public class VipInfoVo {
    /**
     * A missing field reads as 0.
     */
    @JsonProperty("grade")
    private int grade;
    @JsonProperty("name")
    private String name;

    public int getGrade() {
        return grade;
    }

    public String getName() {
        return name;
    }
}
