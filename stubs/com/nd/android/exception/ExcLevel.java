package com.nd.android.exception;

/**
 * Stand-in for the exception reporter's ExcLevel, which is outside code: how serious a reported
 * exception is.
 */
public enum ExcLevel {
    WARN,
    ERROR,
    FATAL
}
