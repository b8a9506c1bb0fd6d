package com.nd.hy.android.enroll.model;

import java.util.List;

/**
 * A unit's enrolment settings: its unit id, the form type (0 enrol at once, 1 fill a form) and the
 * form's items.
 */
public class Enroll {
    private String unitId;
    /**
     * 0 enrols at once; 1 means the user fills formItems before enrolling.
     */
    private int enrollFormType;
    private List<EnrollFormItem> formItems;

    public String getUnitId() {
        return unitId;
    }

    public int getEnrollFormType() {
        return enrollFormType;
    }

    public List<EnrollFormItem> getFormItems() {
        return formItems;
    }
}
