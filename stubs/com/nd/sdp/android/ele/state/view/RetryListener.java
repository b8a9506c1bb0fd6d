package com.nd.sdp.android.ele.state.view;

/**
 * Stand-in for the e-learning state view library's RetryListener, which is outside code: called
 * when the user taps the failure view to try again.
 */
public interface RetryListener {

    void onRetry();
}
