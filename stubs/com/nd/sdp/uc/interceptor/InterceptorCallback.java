// Stand-in for the UC component SDK's InterceptorCallback (outside code): the answer of a sign-in
// step: go on, or stop with the error.
package com.nd.sdp.uc.interceptor;

public interface InterceptorCallback {
    void onContinue(InterceptorParam param);

    void onInterrupt(Throwable exception);
}
