/*
 * Lifecycle contract letting an account component be started, stopped and released.
 */
package com.nd.android.im.im_email.ui.account.view;

public interface AccountLifecycle {
    void start();
    void stop();
    void release();
}
