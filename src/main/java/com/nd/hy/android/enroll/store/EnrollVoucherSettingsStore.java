package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.model.EnrollVoucherSettingVo;

import rx.Observable;

/**
 * A unit's study voucher setting.
 */
public class EnrollVoucherSettingsStore extends BaseEnrollStore {
    private final String mUnitId;

    private EnrollVoucherSettingsStore(String unitId) {
        mUnitId = unitId;
    }

    public static EnrollVoucherSettingsStore get(String unitId) {
        return new EnrollVoucherSettingsStore(unitId);
    }

    /**
     * Emits the unit's setting; whether vouchers may be viewed rests on its enable flag.
     */
    public Observable<EnrollVoucherSettingVo> network() {
        return api().getVoucherSetting(mUnitId);
    }
}
