package com.nd.sdp.donate.module.payment.pay.entity;

/**
 * The payment component's answer to a pay request (event payment_event_pay_result): the component
 * that asked, a code such as "PAYMENT/PAY_SUCCESS", a display name and whether it was paid.
 */
public class PayResult {
    public static final String CODE_PAY_WAITING = "PAYMENT/PAY_WAITING";

    private String componentID;
    private String code;
    private String name;
    private boolean success;

    public void setComponentID(String componentID) {
        this.componentID = componentID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** The payment is under way (the payment component has not confirmed it yet). */
    public boolean isWaiting() {
        // An exact match; a null code is never waiting. A waiting result has not been confirmed as
        // paid, whatever isSuccess says.
        return CODE_PAY_WAITING.equals(code);
    }

    @Override
    public String toString() {
        return "PayResult{componentID=" + componentID + ", code=" + code + ", name=" + name + ", success=" + success + "}";
    }
}
