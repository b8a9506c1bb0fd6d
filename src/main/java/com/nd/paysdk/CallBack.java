package com.nd.paysdk;

/** Told on the UI thread whether the pay SDK could start. */
public interface CallBack {

    /**
     * InitCallbackTask passes true exactly when core.payImpl is set.
     */
    void callback(boolean success);
}
