/*
 * Stand-in for the remind SDK (outside code): alarm states.
 */
package com.nd.android.im.remind.sdk.enumConst;

public enum AlarmStatus {
    Created("created"), Running("running"), Finished("finished"), Deleted("deleted");

    private final String value;

    AlarmStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
