/*
 * Root presenter contract: any presenter extending it must implement onDestroy.
 */
package com.nd.sdp.transaction.ui.presenter;

public interface BasePresenter {

    void onDestroy();

}
