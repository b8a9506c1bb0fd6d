/*
 * View side of BasePresenter; setModel receives one loaded value of type T.
 */
package com.nd.sdp.donate.base;

public interface IView<T> {
    void showProgress(String msg);
    void hideProgress();
    void showMsg(String msg);
    void error(Throwable t);
    void setModel(T data);
}
