package com.nd.sdp.module.bridge.module;

/**
 * Told of each JS bridge call that failed on H5's data.
 */
public interface IJsBridgeExceptionCallback {
    /**
     * Called once for each failed call, with the reason and a description.
     */
    void exception(ExceptionReasonType type, String message);
}
