package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's VIP grade (0: not a VIP).
 */
public class UserVipGradeInfoVo {
    /**
     * A missing grade field reads as 0, the same as not a VIP.
     */
    @JsonProperty("grade")
    private int grade;

    public int getGrade() {
        return grade;
    }
}
