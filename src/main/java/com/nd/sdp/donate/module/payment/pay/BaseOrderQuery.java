/*
 * Polls an order's status until a subclass's check passes, a retry cap is reached or the network
 * is down. query() resets the state and sends the first request. Each response then ends the query
 * with success, ends it at the fifth attempt, fails it when offline, or schedules another attempt
 * on an Android Handler five seconds later. The delayed message carries the order id, so a message
 * left over from another order fails the query instead of polling that order. On either outcome
 * every pending message is cleared before the listener is told.
 */
package com.nd.sdp.donate.module.payment.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.sdp.donate.base.ICallback;
import com.nd.sdp.donate.util.NetworkUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 基本的订单查询类
 */
public abstract class BaseOrderQuery<T> {
    public interface IOrderQueryListener<R> {
        /**
         * 查询结果成功
         */
        void onQueryResultSuccess(R result);

        /**
         * 查询结果失败
         */
        void onQueryResultFail(Exception e);
    }

    /**
     * At most five requests are made per query(). With the 5000 ms delay, an order that never
     * becomes valid ends after four waits, about 20 seconds plus request time.
     */
    private static final int MAX_COUNT = 5;
    private static final long DIFF = 5000;

    private IOrderQueryListener mListener;

    /**
     * Incremented before each request, so inside the callback it holds the number of the attempt
     * that produced the response.
     */
    private int mCount = 0;

    private static final String MSG_KEY = "orderId";
    private static final int MSG_ID = 123456;
    private Handler mHandler;

    protected String mOrderId;

    protected BaseOrderQuery() {
        init();
    }

    private void init() {
        // A Handler built with no arguments binds to the current thread's Looper, so the
        // constructor has to run on a thread that has one, such as the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_ID) {
                    Bundle bundle = msg.getData();
                    if (bundle == null || !bundle.containsKey(MSG_KEY)) {
                        return;
                    }

                    String orderId = bundle.getString(MSG_KEY);
                    // A message whose order id no longer matches mOrderId ends the current query
                    // as a failure with a null exception.
                    if (TextUtils.isEmpty(orderId) || !orderId.equals(mOrderId)) {
                        handleOnQueryFail(null);
                        return;
                    }

                    queryOrder();
                }
            }
        };
    }

    /**
     * Clears every pending message and callback. Both completion paths call it, so no later poll
     * fires.
     */
    public void destroy() {
        if (mHandler != null) {
           mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Starting a new query resets the count and cancels messages already queued for the
     * previous order.
     */
    public void query(String orderId, IOrderQueryListener listener) {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_ID);
        }
        this.mOrderId = orderId;
        this.mCount = 0;
        this.mListener = listener;

        queryOrder();
    }

    private void queryOrder() {
        mCount++;

        ICallback<T> callback = new ICallback<T>() {
            @Override
            public void onCompleted(boolean isSuccess, T data, Exception e) {
                // The checks run in order. Valid data wins at any attempt. At attempt five the
                // request's own success flag decides, so a successful request with invalid data
                // still reports success with that data. Offline fails at once with the request's
                // exception, which may be null. Otherwise another poll is scheduled. For example,
                // status 0 on attempts one to four with the network up schedules four more polls,
                // and status 0 again on attempt five reports success with 0.
                if (valid(data)) {
                    handleOnQuerySuccess(data);
                } else if (mCount == MAX_COUNT) {
                    if (isSuccess) {
                        handleOnQuerySuccess(data);
                    } else {
                        handleOnQueryFail(e);
                    }
                } else if (!NetworkUtil.isConnected(AppFactory.instance().getApplicationContext())) {
                    handleOnQueryFail(e);
                } else {
                    sendQueryMessage();
                }
            }
        };

        queryOrder(callback);
    }

    protected abstract void queryOrder(ICallback<T> callback);

    protected abstract boolean valid(T data);

    private final void handleOnQuerySuccess(T data) {
        destroy();
        if (mListener != null) {
            mListener.onQueryResultSuccess(data);
        }
    }

    private final void handleOnQueryFail(Exception e) {
        destroy();
        if (mListener != null) {
            mListener.onQueryResultFail(e);
        }
    }

    private void sendQueryMessage() {
        try {
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_ID;

            Bundle bundle = new Bundle();
            bundle.putString(MSG_KEY, mOrderId);
            msg.setData(bundle);
            // Any exception while building or sending the delayed message ends the query as a
            // failure.
            mHandler.sendMessageDelayed(msg, DIFF);
        } catch (Exception e) {
            handleOnQueryFail(e);
            Logger.w("----------", "轮询发送异常：" + e.getMessage());
        }
    }
}
