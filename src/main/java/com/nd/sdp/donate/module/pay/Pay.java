/*
 * Abstract payment channel: a subclass implements pay for an order string and reports the outcome
 * through the PayListener stored by setAlipayListener.
 */
package com.nd.sdp.donate.module.pay;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 支付抽象类
 */
public abstract class Pay {

    protected PayListener mListener;

    public Pay() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setAlipayListener(PayListener listener) {
        this.mListener = listener;
    }

    public abstract boolean pay(Context context, String orderInfo);

    public interface PayListener {
        void onPaySuccess();

        void onPayFail(String msg);

        void onPayCancel();

        void onPayWaiting();
    }
}
