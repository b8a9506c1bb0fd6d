/*
 * Presenters release their view and subscriptions through detach.
 */
package com.nd.sdp.donate.base;

public interface IPresenter {
    void detach();
}
