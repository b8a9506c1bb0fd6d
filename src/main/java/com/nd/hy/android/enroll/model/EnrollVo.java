package com.nd.hy.android.enroll.model;

import java.io.Serializable;

/**
 * The enrolment rules of a unit: a number limit (0 or none: no limit), the time limit type (1: a
 * period), the audit type (1: audited) and the form type (1: a form to fill).
 */
public class EnrollVo implements Serializable {
    /**
     * Boxed, so a field left unset stays null; unboxing a null one throws NullPointerException.
     */
    private Integer enrollNumLimit;
    private Integer enrollTimeLimitType;
    private Integer enrollAuditType;
    private Integer enrollFormType;

    public Integer getEnrollNumLimit() {
        return enrollNumLimit;
    }

    public Integer getEnrollTimeLimitType() {
        return enrollTimeLimitType;
    }

    public Integer getEnrollAuditType() {
        return enrollAuditType;
    }

    public Integer getEnrollFormType() {
        return enrollFormType;
    }
}
