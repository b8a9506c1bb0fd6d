/*
 * Pairs an order id with its PayRequest, the same two values PayHandler.doPayRequest takes along
 * with a listener; both fields stay null until set.
 */
package com.nd.sdp.donate.module.payment.pay.entity;

import com.nd.sdp.imapp.fix.Hack;

public class Request {
    private String orderId;
    private PayRequest request;

    public Request() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRequest(PayRequest request) {
        this.request = request;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayRequest getRequest() {
        return request;
    }
}
