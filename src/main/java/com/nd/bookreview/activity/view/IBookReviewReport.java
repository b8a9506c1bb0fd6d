/*
 * Callbacks for a review list: model delivery, progress display, errors and a completion signal.
 */
package com.nd.bookreview.activity.view;

/**
 * 书评列表的report接口
 */
public interface IBookReviewReport {

    void setModel(Object model);
    void showProgress(String msg);
    void hideProgress();
    void error(Throwable e);
    void onCompleted();

}
