/*
 * Event posted with a flag telling whether screenshot capture is ready.
 */
package com.nd.screen.event;

public class ScreenshotReadyEvent extends Event {

    private boolean mReady;

    public ScreenshotReadyEvent(boolean ready) {
        mReady = ready;
    }

    public boolean isReady() {
        return mReady;
    }

}
