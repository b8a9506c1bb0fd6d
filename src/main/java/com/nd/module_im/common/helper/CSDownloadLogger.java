package com.nd.module_im.common.helper;

/**
 * A single instance with no state or methods of its own.
 */
public enum CSDownloadLogger {
    INSTANCE
}
