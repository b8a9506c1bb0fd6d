package com.nd.sdp.module.bridge.module;

/**
 * Why a JS bridge call failed.
 */
public enum ExceptionReasonType {
    /** The data H5 passed lacks a field or holds a wrong one. */
    JS_BRIDGE_DATA_INVALID
}
