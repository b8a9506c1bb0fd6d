package com.nd.sdp.transaction.sdk.sync;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.ContextUtil;

import rx.Subscriber;

/**
 * 默认处理 RxAndroid HTTP错误
 */
public abstract class HttpSubscriber<T> extends Subscriber<T> {
    protected boolean isErrorHandled;

    @Override
    public void onError(Throwable e) {
        // Only logs; isErrorHandled is not set here, so subclasses decide how errors are surfaced.
        Log.e("HttpSubscriber", "HttpSubscriber onError ", e);
    }

    /**
     * 处理非HTTP错误
     *
     * @param e 异常
     */
    public void onNotHttpError(Throwable e) {
        Log.e("HttpSubscriber", "HttpSubscriber onNotHttpError ", e);
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = ContextUtil.INSTANCE.getAppContext();
        if (null != context) {
            boolean isConnected = CommonUtil.JudgeNetWorkStatus(context);
            // When offline the subscriber completes before any emission and unsubscribes, so a
            // source that checks for it delivers nothing after the completion.
            if (!isConnected) {
                onCompleted();
                unsubscribe();
            }
        }
    }
}
