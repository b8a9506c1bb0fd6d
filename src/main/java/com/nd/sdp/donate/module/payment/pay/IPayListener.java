/*
 * Callbacks for one payment: onRegister when doPay accepts a request, onStart for each stage,
 * onCompleted with the outcome, and onRemove on unregister.
 */
package com.nd.sdp.donate.module.payment.pay;

import com.nd.sdp.donate.module.payment.pay.entity.Result;
import com.nd.sdp.donate.module.payment.pay.entity.StartStatus;

/**
 * 支付监听器
 */
public interface IPayListener<R> {
    void onRegister();
    void onStart(StartStatus status);
    void onCompleted(Result<R> result);
    void onRemove();
}
