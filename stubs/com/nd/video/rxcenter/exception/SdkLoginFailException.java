// Stand-in for the video module's SdkLoginFailException (outside code): the media engine refused
// the login, so a connect ends with this error.
package com.nd.video.rxcenter.exception;

public class SdkLoginFailException extends Exception {
    public SdkLoginFailException() {
        super("media sdk login failed");
    }
}
