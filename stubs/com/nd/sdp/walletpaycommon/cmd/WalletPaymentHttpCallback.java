package com.nd.sdp.walletpaycommon.cmd;

/**
 * Stand-in for the wallet pay common library's WalletPaymentHttpCallback, which is outside code:
 * gets the answer of a wallet request on the main thread, or the exception it failed with.
 */
public interface WalletPaymentHttpCallback<T> {

    void onHttpSuccess(T data);

    void onHttpFail(Exception exception);
}
