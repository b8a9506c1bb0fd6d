// Stand-in for the SmartCan account client's AccountException (outside code): the checked error of
// account (UC) calls, with the UC service's error body when there is one.
package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.core.restful.ExtraErrorInfo;

public class AccountException extends Exception {
    private final ExtraErrorInfo errorInfo;

    public AccountException(String message) {
        this(message, null, null);
    }

    public AccountException(String message, ExtraErrorInfo errorInfo, Throwable cause) {
        super(message, cause);
        this.errorInfo = errorInfo;
    }

    /** The service's error body (code and message), or null. */
    public ExtraErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
