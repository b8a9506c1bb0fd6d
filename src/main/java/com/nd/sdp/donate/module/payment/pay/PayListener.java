/*
 * Base listener that turns payment progress into UI. onRegister picks a context, onStart shows or
 * hides progress dialogs by stage, and onCompleted closes them, calls the subclass hook and shows
 * a toast. onRegister must come first, because every dialog and string lookup uses the context it
 * stores.
 */
package com.nd.sdp.donate.module.payment.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.ErrorHelper;
import com.nd.sdp.donate.module.payment.pay.entity.Result;
import com.nd.sdp.donate.module.payment.pay.entity.StartStatus;
import com.nd.sdp.donate.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public abstract class PayListener<T> implements IPayListener<T> {
    private Context mContext;
    private ProgressDialog mLoadingDlg;
    private ProgressDialog mWaitDlg;

    public PayListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRegister() {
        // Uses the application context when no activity is current.
        mContext = AppFactory.instance().getCurrentActivityContext();
        if (mContext == null) {
            mContext = AppFactory.instance().getApplicationContext();
        }
    }

    @Override
    public void onRemove() {
        dismissWaitDlg();
        dismissLoadingDlg();
    }

    /**
     * Client payment closes the loading dialog, and the query stage opens the wait dialog. Any
     * other stage, such as fetching a charge or creating an order, opens the loading dialog.
     */
    @Override
    public void onStart(StartStatus status) {
        if (status.isClientPay()) {
            dismissLoadingDlg();
        } else if (status.isQuerying()) {
            showWaitDlg();
        } else {
            showLoadingDlg();
        }
    }

    @Override
    public void onCompleted(Result<T> result) {
        dismissLoadingDlg();
        dismissWaitDlg();

        // On success the subclass hook runs before the success toast.
        if (result.isSuccess()) {
            onPaySuccess(result);
            ToastUtils.show(getString(R.string.donate_pay_success));
        } else {
            onPayFail();
            // On failure the message is picked in this order: the PayResult name if it is
            // non-empty, then a text chosen by code. Query timeout and query failure share one
            // string, while a charge-fetch failure or any other code gets the generic pay-failure
            // string.
            if (!TextUtils.isEmpty(result.getMessage())) {
                showMsg(result.getMessage());
            } else if (result.isCreateOrderFail()) {
                showMsg(ErrorHelper.getThrowableErrorMsg(result.getException(), R.string.donate_fail_to_create_order));
            } else if (result.isQueryTimeout()) {
                showMsg(ErrorHelper.getThrowableErrorMsg(result.getException(), R.string.donate_pay_success_but_query_order_later));
            } else if (result.isQueryFail()) {
                showMsg(ErrorHelper.getThrowableErrorMsg(result.getException(), R.string.donate_pay_success_but_query_order_later));
            } else {
                showMsg(ErrorHelper.getThrowableErrorMsg(result.getException(), R.string.donate_fail_to_pay));
            }
        }
    }


    protected abstract void onPaySuccess(Result<T> result);

    protected abstract void onPayFail();

    private void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Returns null when the lookup throws, for instance when onRegister has not set the context.
     */
    private String getString(int id) {
        String str = null;
        try {
            str = mContext.getString(id);
        } catch (Exception e) {
        }

        return str;
    }

    private void dismissLoadingDlg() {
        // The field is cleared after dismissing, so the next show starts fresh.
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
            mLoadingDlg = null;
        }
    }

    private void showLoadingDlg() {
        // Closing first keeps a repeated loading stage from stacking dialogs.
        dismissLoadingDlg();
        // Indeterminate and not cancelable, so the user cannot dismiss it.
        mLoadingDlg = ProgressDialog.show(mContext, "", "", true, false);
        mLoadingDlg.setCanceledOnTouchOutside(false);
    }

    private void showWaitDlg() {
        // Like the loading dialog, but shows the querying text.
        mWaitDlg = ProgressDialog.show(mContext, "", getString(R.string.donate_querying_pay_result), true, false);
        mWaitDlg.setCanceledOnTouchOutside(false);
    }

    private void dismissWaitDlg() {
        if (mWaitDlg != null && mWaitDlg.isShowing()) {
            mWaitDlg.dismiss();
            mWaitDlg = null;
        }
    }
}
