package com.nd.sdp.star.wallet.utils;

import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.core.restful.ResourceException;

/** Tells the user why a wallet request failed. */
public final class WalletUtils {

    private WalletUtils() {
    }

    /** The server's own message when it sent one, else the network error. */
    public static void showExceptionMessage(Exception exception) {
        // Only a ResourceException can carry the server's error info; any other exception, or one
        // without that info, gets the generic network message.
        if (exception instanceof ResourceException && ((ResourceException) exception).getExtraErrorInfo() != null) {
            String message = ((ResourceException) exception).getExtraErrorInfo().getMessage();
            // An empty server message also falls through to the generic one.
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.show(message);
                return;
            }
        }
        ToastUtil.show(R.string.module_wallet_net_work_err);
    }
}
