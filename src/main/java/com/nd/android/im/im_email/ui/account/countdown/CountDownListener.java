/*
 * Receives countdown progress: onTick with the seconds remaining, onFinish when the count is over
 * or not running.
 */
package com.nd.android.im.im_email.ui.account.countdown;

public interface CountDownListener {
    void onTick(int seconds);
    void onFinish();
}
