package com.nd.hy.android.enroll.model;

import java.util.Date;

/**
 * What a unit's enrolment entrance shows to the current user: the period, the enrolled count and
 * limit, the price text, the rules and the user's entrance status (see EnrollUtil).
 */
public class EnrollEntranceInfo {
    private Date start;
    private Date end;
    private int enrolledCount;
    private int limit;
    private String displayAmount;
    private EnrollVo enrollVo;
    /**
     * One of EnrollUtil's STATUS_ values; refreshBtn takes the button's text and whether it can be
     * tapped from it.
     */
    private int status;

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public int getEnrolledCount() {
        return enrolledCount;
    }

    public int getLimit() {
        return limit;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public EnrollVo getEnrollVo() {
        return enrollVo;
    }

    public int getStatus() {
        return status;
    }
}
