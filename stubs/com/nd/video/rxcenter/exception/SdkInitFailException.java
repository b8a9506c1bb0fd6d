// Stand-in for the video module's SdkInitFailException (outside code): the media engine failed to
// start, so a connect ends with this error.
package com.nd.video.rxcenter.exception;

public class SdkInitFailException extends Exception {
    public SdkInitFailException() {
        super("media sdk init failed");
    }
}
