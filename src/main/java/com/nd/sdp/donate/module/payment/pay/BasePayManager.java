/*
 * Runs a payment in three stages and reports each one to an IPayListener. First a subclass turns
 * the caller's request into a payment Request inside a RequestCommand. Then PayHandler performs
 * the client payment for that order, and finally an order query polls the outcome. The listener
 * receives onRegister, then onStart with the subclass's start status, the client-pay status and
 * the query status in turn, and at the end onCompleted with a Result whose code names the stage
 * that ended the flow. handleOnCompleted is an empty hook called at each end point.
 */
package com.nd.sdp.donate.module.payment.pay;

import com.nd.sdp.donate.module.payment.pay.entity.PayResult;
import com.nd.sdp.donate.module.payment.pay.entity.Request;
import com.nd.sdp.donate.module.payment.pay.entity.Result;
import com.nd.sdp.donate.module.payment.pay.entity.StartStatus;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 支付管理
 */
public abstract class BasePayManager<T, Q extends BaseOrderQuery<R>, R> {
    /**
     * These belong to the latest doPay. A second call replaces them, and because the callbacks
     * read getCurrentListener, results from an earlier flow go to the newer listener.
     */
    protected T mRequest;
    /**
     * Created by the subclass's getOrderQuery. unRegister destroys it so that no pending poll
     * fires.
     */
    protected Q mOrderQuery;
    protected IPayListener mListener;

    public void register() {
        PayHandler.getInstance().register();
    }

    /**
     * Besides unregistering from the shared PayHandler, it sends onRemove to the current listener
     * and stops any polling.
     */
    public void unRegister() {
        PayHandler.getInstance().unRegister();
        if (mListener != null) {
            mListener.onRemove();
        }

        if (mOrderQuery != null) {
            mOrderQuery.destroy();
        }
    }

    /**
     * A null request or null listener makes this a silent no-op. An exception thrown
     * synchronously, for example from onRegister or the start hook, is reported as a failed Result
     * to the listener passed in.
     */
    public final void doPay(T request, IPayListener listener) {
        if (request != null && listener != null) {
            try {
                this.mRequest = request;
                this.mListener = listener;
                mListener.onRegister();
                handleOnRequest(request, listener);
            } catch (Exception e) {
                listener.onCompleted(new Result<R>(e));
            }
        }
    }

    private void handleOnRequest(final T request, final IPayListener listener) {
        if (request == null || listener == null) {
            return;
        }

        // Runs before the command is posted, so the listener hears the start status before any
        // result. When no listener is set, the hook still returns and the command is posted
        // anyway.
        handleOnGetRequestStart();

        RequestCommand<Request> command = new RequestCommand<Request>() {
            @Override
            public Request execute() throws Exception {
                return getRequest(request);
            }
        };

        command.post(new CommandCallback<Request>() {
            @Override
            public void onSuccess(Request request) {
                handleOnGetRequestSuccess(request);
            }

            @Override
            public void onFail(Exception e) {
                handelOnGetRequestFail(e);
            }
        });
    }

    protected abstract Request getRequest(T request) throws Exception;

    protected void handleOnGetRequestStart() {
        if (getCurrentListener() == null) {
            handleOnCompleted();
            return;
        }

        getCurrentListener().onStart(getChargeStartStatus());
    }

    protected abstract StartStatus getChargeStartStatus();

    protected void handleOnGetRequestSuccess(Request request) {
        getCurrentListener().onStart(StartStatus.buildClientPayType());
        PayHandler.getInstance().doPayRequest(request.getOrderId(), request.getRequest(), new PayHandler.IPayHandlerListener() {
            @Override
            public void OnPayResult(String orderId, PayResult result) {
                // Only a null result, or one that is neither success nor waiting, counts as
                // failure. A waiting result goes on to polling like a success. On failure the
                // result's code, or null when there is no result, is carried in the exception's
                // extra error info.
                if (result == null || (!result.isSuccess() && !result.isWaiting())) {
                    if (getCurrentListener() != null) {
                        getCurrentListener().onCompleted(new Result<R>("PAY_FAILED",
                                buildException(result != null ? result.getCode() : null), result));
                    }
                    handleOnCompleted();
                } else {
                    handleOnQuery(orderId);
                }
            }
        });
    }

    protected void handelOnGetRequestFail(Exception e) {
        if (getCurrentListener() != null) {
            // The failure code comes from the subclass, for example FAIL_TO_CREATE_ORDER for
            // donations.
            getCurrentListener().onCompleted(new Result<R>(getChargeFailCode(), e));
        }
        handleOnCompleted();
    }

    protected abstract BaseOrderQuery getOrderQuery();

    protected abstract String getChargeFailCode();

    /**
     * Empty hook called at every end point and wherever no listener is present. Subclasses
     * override it for cleanup.
     */
    protected void handleOnCompleted() {

    }

    private final void handleOnQuery(String orderId) {
        if (getCurrentListener() == null) {
            handleOnCompleted();
            return;
        }
        // Polls using the order id that PayHandler passed back, not one stored on this manager.
        getCurrentListener().onStart(StartStatus.buildQueryStartType());
        getOrderQuery().query(orderId, new BaseOrderQuery.IOrderQueryListener<R>() {
            @Override
            public void onQueryResultSuccess(R result) {
                handleOnQuerySuccess(result);
            }

            @Override
            public void onQueryResultFail(Exception e) {
                handleOnQueryFail(e);
            }
        });
    }

    private void handleOnQuerySuccess(R result) {
        if (getCurrentListener() != null) {
            getCurrentListener().onCompleted(getResult(result));
        }
        handleOnCompleted();
    }

    private void handleOnQueryFail(Exception e) {
        if (getCurrentListener() != null) {
            // Reaching here means the client payment reported success or waiting but polling
            // failed, which this code records.
            getCurrentListener().onCompleted(new Result<R>("PAY_SUCCESS_BUT_QUERY_FAIL", e));
        }
        handleOnCompleted();
    }

    /**
     * Used only when polling succeeds. It turns the final polled value into the listener's Result.
     */
    protected abstract Result<R> getResult(R data);

    protected IPayListener getCurrentListener() {
        return mListener;
    }

    /**
     * Wraps the payment error code in a DaoException with status 0, so listeners read it through
     * ExtraErrorInfo.
     */
    private DaoException buildException(String errorCode) {
        DaoException exception = new DaoException(0, null);
        ExtraErrorInfo info = new ExtraErrorInfo(errorCode, null, null, null, null, null);
        exception.setExtraErrorInfo(info);
        return exception;
    }
}
