/*
 * Error codes for the timed-message SDK, each pairing a numeric code with a message resource key;
 * only NETWORK_UNAVAILABLE, code 1001, is defined.
 */
package com.nd.im.module_tm.sdk.exception;

/**
 * 定时消息错误代码
 */
public enum TmErrorCode {
    /**
     * 网络不可用
     */
    NETWORK_UNAVAILABLE(1001, "tm_error_network_unavailable");

    private int code;
    private String messageKey;

    private TmErrorCode(int code, String messageKey) {
        this.code = code;
        this.messageKey = messageKey;
    }
}
