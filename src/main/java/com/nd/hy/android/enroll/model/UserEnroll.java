package com.nd.hy.android.enroll.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user's enrolment in a unit: its status (0 under review, 1 refused, 2 waiting for payment,
 * 3 cancelled, 4 enrolled, 5 form to complete) and the form answers it was sent with.
 */
public class UserEnroll implements Serializable {
    private String unitId;
    private long userId;
    /**
     * Uses the 0 to 5 codes above; EnrollUtil's entrance statuses are a separate numbering.
     */
    private int status;
    private List<EnrollFormItem> formItems;

    public String getUnit_id() {
        return unitId;
    }

    public long getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public List<EnrollFormItem> getFormItems() {
        return formItems;
    }
}
