/*
 * Labels which stage of a payment has started; the factory methods set it and PayListener.onStart
 * reads it.
 */
package com.nd.sdp.donate.module.payment.pay.entity;

import com.nd.sdp.imapp.fix.Hack;

public class StartStatus {
    /**
     * Four stage values; the default 0 left by the plain constructor matches no predicate.
     */
    private static final int TYPE_GET_CHARGE = 1;
    private static final int TYPE_CREATE_ORDER = 2;
    private static final int TYPE_CLIENT_PAY = 3;
    private static final int TYPE_QUERY_START = 4;

    private int type;

    public StartStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Accepts any int, and values outside 1 to 4 make every predicate false.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each factory returns a new instance with one stage set, so callers need not know the
     * numbers.
     */
    public static StartStatus buildGetChargeType() {
        StartStatus status = new StartStatus();
        status.setType(TYPE_GET_CHARGE);
        return status;
    }

    public static StartStatus buildCreateOrderType() {
        StartStatus status = new StartStatus();
        status.setType(TYPE_CREATE_ORDER);
        return status;
    }

    public static StartStatus buildClientPayType() {
        StartStatus status = new StartStatus();
        status.setType(TYPE_CLIENT_PAY);
        return status;
    }

    public static StartStatus buildQueryStartType() {
        StartStatus status = new StartStatus();
        status.setType(TYPE_QUERY_START);
        return status;
    }

    public boolean isGetCharge() {
        return type == TYPE_GET_CHARGE;
    }

    public boolean isCreateOrder() {
        return type == TYPE_CREATE_ORDER;
    }

    public boolean isClientPay() {
        return type == TYPE_CLIENT_PAY;
    }

    public boolean isQuerying() {
        return type == TYPE_QUERY_START;
    }
}
