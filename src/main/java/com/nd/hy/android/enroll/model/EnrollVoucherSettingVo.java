package com.nd.hy.android.enroll.model;

/**
 * A unit's study voucher setting: whether enrolled users may view their voucher.
 */
public class EnrollVoucherSettingVo {
    /**
     * Primitive, so it reads false whenever it was never set.
     */
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }
}
