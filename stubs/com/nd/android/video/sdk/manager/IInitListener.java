package com.nd.android.video.sdk.manager;

/**
 * Stand-in for the video SDK's IInitListener, which is outside code: outcome of starting the
 * media engine.
 */
public interface IInitListener {

    enum Result {
        OK,
        FAIL
    }

    void result(Result result, Object detail);
}
