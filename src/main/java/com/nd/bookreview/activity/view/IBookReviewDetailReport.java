/*
 * Callbacks through which a review detail screen receives its model, progress state and errors.
 */
package com.nd.bookreview.activity.view;

/**
 * 书评详情的report接口
 */
public interface IBookReviewDetailReport {

    void setModel(Object model);
    void showProgress(String msg);
    void hideProgress();
    void error(Throwable e);

}
