/*
 * Stand-in for the IM module's CSDownloadLogger, which is outside code: the logger that downloads
 * from the content service are given (the download stand-in keeps it and logs nothing through it).
 */
package com.nd.module_im.common.helper;

public enum CSDownloadLogger {
    INSTANCE
}
