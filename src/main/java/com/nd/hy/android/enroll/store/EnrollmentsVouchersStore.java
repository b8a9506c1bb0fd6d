package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.UcUserEnrollVoucherVo;

import rx.Observable;

/**
 * A user's study voucher of a unit; the server answers an error code when there is none to show.
 */
public class EnrollmentsVouchersStore extends BaseEnrollStore {
    private final String mUnitId;
    private final long mUserId;

    private EnrollmentsVouchersStore(String unitId, long userId) {
        mUnitId = unitId;
        mUserId = userId;
    }

    public static EnrollmentsVouchersStore get(String unitId, long userId) {
        return new EnrollmentsVouchersStore(unitId, userId);
    }

    /**
     * When the user has no voucher, the server answers with an error, so subscribers see it in
     * onError, not as an item.
     */
    public Observable<UcUserEnrollVoucherVo> network() {
        return api().getUserVoucher(mUnitId, mUserId);
    }
}
