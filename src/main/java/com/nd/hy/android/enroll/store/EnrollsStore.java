package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.Enroll;

import rx.Observable;

/**
 * A unit's enrolment settings and form.
 */
public class EnrollsStore extends BaseEnrollStore {
    private final String mUnitId;

    private EnrollsStore(String unitId) {
        mUnitId = unitId;
    }

    public static EnrollsStore get(String unitId) {
        return new EnrollsStore(unitId);
    }

    /**
     * Emits the form type and items that decide whether a form must be filled.
     */
    public Observable<Enroll> network() {
        return api().getEnroll(mUnitId);
    }
}
