package com.nd.im.module_tm.sdk.exception;

/**
 * 定时消息SDK异常类
 */
public class TmException extends Exception {
    /**
     * 定义错误代码
     */
    private TmErrorCode errorCode = null;

    /**
     * 构造
     * @param code 错误代码
     * @param message 错误消息
     */
    public TmException(TmErrorCode code, String message){
        // The error code is stored as given and may be null; callers reading getErrorCode must
        // allow for that.
        super(message);
        errorCode = code;
    }

    /**
     * 获取错误代码
     * @return 错误代码
     */
    public TmErrorCode getErrorCode() {
        return errorCode;
    }
}
