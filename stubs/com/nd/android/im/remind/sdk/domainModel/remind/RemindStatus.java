/*
 * Stand-in for the remind SDK (outside code): remind states.
 */
package com.nd.android.im.remind.sdk.domainModel.remind;

public enum RemindStatus {
    CREATED("created"), PAUSED("paused"), FINISHED("finished");

    private final String value;

    RemindStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
