package com.nd.ele.android.exp.core.base;

/**
 * A page's presenter: start loads the page's data, unSubscribe drops the requests still running.
 */
public interface BasePresenter {

    /**
     * May run more than once: the response page's retry calls start again.
     */
    void start();

    void unSubscribe();
}
