/*
 * Stand-in for the remind SDK (outside code): states of a remind request.
 */
package com.nd.android.im.remind.sdk.enumConst;

public enum RemindAuthStatus {
    UnAuthorize("unauthorize"), Accept("accept"), Refuse("refuse");

    private final String value;

    RemindAuthStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
