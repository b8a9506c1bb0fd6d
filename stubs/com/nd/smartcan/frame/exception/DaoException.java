// Stand-in for the SmartCan frame DaoException (outside code): the checked error of the DAO
// layer. It carries an HTTP-like code, the REST Status and the server's error body, copied from
// the ResourceException of a failed request when there is one.
package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

public class DaoException extends Exception {
    private final int code;
    private final Status status;
    private ExtraErrorInfo extraErrorInfo;

    public DaoException(int code, String message) {
        super(message);
        this.code = code;
        this.status = new Status(code, message);
    }

    public DaoException(ResourceException cause) {
        super(cause.getMessage(), cause);
        this.status = cause.getStatus();
        this.code = status == null ? 0 : status.getCode();
        this.extraErrorInfo = cause.getExtraErrorInfo();
    }

    public int getCode() {
        return code;
    }

    public Status getStatus() {
        return status;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return extraErrorInfo;
    }

    public void setExtraErrorInfo(ExtraErrorInfo extraErrorInfo) {
        this.extraErrorInfo = extraErrorInfo;
    }
}
