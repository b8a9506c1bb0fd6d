// Stand-in for the UC third-party login SDK's ErrorParamException (outside code): a sign-in request
// that no platform can take (1: no request, 6: a platform that isn't offered).
package com.nd.uc.thirdLogin.common;

public class ErrorParamException extends Exception {
    public ErrorParamException(int errorCode) {
        super("third-party login parameter error " + errorCode);
    }
}
