package com.nd.hy.android.enroll.model;

/**
 * A user's study voucher of a unit, as the server answers it when the voucher may be shown; the
 * voucher page itself shows it from the voucher web page.
 */
public class UcUserEnrollVoucherVo {
}
