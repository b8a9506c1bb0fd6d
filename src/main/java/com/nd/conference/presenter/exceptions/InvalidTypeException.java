package com.nd.conference.presenter.exceptions;

/**
 * 会议视频数据的类型或内容不符
 */
public class InvalidTypeException extends Exception {

    /**
     * This is a checked exception, so every caller must catch it or declare it.
     */
    public InvalidTypeException(String message) {
        super(message);
    }
}
