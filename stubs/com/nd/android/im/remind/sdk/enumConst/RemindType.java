/*
 * Stand-in for the remind SDK (outside code): remind kinds.
 */
package com.nd.android.im.remind.sdk.enumConst;

public enum RemindType {
    Normal("normal"), Cron("cron"), CLOCK("clock");

    private final String value;

    RemindType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
