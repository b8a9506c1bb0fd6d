package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.EnrollEntranceInfo;

import rx.Observable;

/**
 * A unit's enrolment entrance for the current user.
 */
public class EnrollEntranceInfoStore extends BaseEnrollStore {
    private final String mUnitId;

    private EnrollEntranceInfoStore(String unitId) {
        mUnitId = unitId;
    }

    /**
     * A new store on each call; stores share no state.
     */
    public static EnrollEntranceInfoStore get(String unitId) {
        return new EnrollEntranceInfoStore(unitId);
    }

    /**
     * The store holds only the unit id and asks api() afresh each time.
     */
    public Observable<EnrollEntranceInfo> network() {
        return api().getEntranceInfo(mUnitId);
    }
}
