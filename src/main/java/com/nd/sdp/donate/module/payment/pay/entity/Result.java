/*
 * Outcome of a payment flow: a status code, a separately set success flag, optional payload data,
 * the exception behind a failure, and the PayResult from the payment event.
 */
package com.nd.sdp.donate.module.payment.pay.entity;

import com.nd.sdp.imapp.fix.Hack;

public class Result<T> {
    /**
     * The is...Fail and isQuery... predicates compare against these codes, and each predicate
     * tests only the code, never the success flag.
     */
    public static final String PAY_SUCCESS = "PAY_SUCCESS";
    public static final String FAILED_TO_GET_PAY_CHARGE = "FAIL_TO_GET_PAY_CHARGE";
    public static final String FAILED_TO_CREATE_ORDER = "FAIL_TO_CREATE_ORDER";
    public static final String PAY_FAIL = "PAY_FAILED";
    public static final String PAY_SUCCESS_BUT_QUERY_TIMEOUT = "PAY_SUCCESS_BUT_QUERY_TIMEOUT";
    public static final String PAY_SUCCESS_BUT_QUERY_FAIL = "PAY_SUCCESS_BUT_QUERY_FAIL";

    private String code;
    private T data;
    private Exception exception;
    private PayResult payResult;
    /**
     * Only setSuccess changes this flag, and every constructor leaves it false.
     */
    private boolean success;

    public Result() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Result(Exception e) {
        this.exception = e;
    }

    public Result(String code, Exception e) {
        this.code = code;
        exception = e;
    }

    public Result(String code, Exception e, PayResult result) {
        this.code = code;
        payResult = result;
        exception = e;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T msg) {
        data = msg;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception e) {
        this.exception = e;
    }

    /**
     * Returns the PayResult name, or null when no PayResult is attached; PayListener shows it
     * ahead of any code-based text.
     */
    public String getMessage() {
        return payResult == null ? null : payResult.getName();
    }

    public PayResult getPayResult() {
        return payResult;
    }

    public void setPayResult(PayResult result) {
        this.payResult = result;
    }

    /**
     * Safe on a null code because equals is called on the constant, so a null code makes all four
     * predicates false.
     */
    public boolean isCreateOrderFail() {
        return FAILED_TO_CREATE_ORDER.equals(code);
    }

    public boolean isGetChargeFail() {
        return FAILED_TO_GET_PAY_CHARGE.equals(code);
    }

    public boolean isQueryFail() {
        return PAY_SUCCESS_BUT_QUERY_FAIL.equals(code);
    }

    public boolean isQueryTimeout() {
        return PAY_SUCCESS_BUT_QUERY_TIMEOUT.equals(code);
    }
}
