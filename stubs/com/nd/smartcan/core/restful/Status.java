// Stand-in for the SmartCan REST layer's Status (outside code): an HTTP status code (or one of the
// client-side codes above 1000 used when no HTTP answer was received) plus a short description.
package com.nd.smartcan.core.restful;

public class Status {
    public static final Status CLIENT_ERROR_UNPROCESSABLE_ENTITY = new Status(422, "Unprocessable Entity");
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED =
            new Status(1001, "Network connection failed");
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT =
            new Status(1002, "Network connection timed out");
    public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(1003, "Unknown connector error");
    public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(1004, "Cancelled by interceptor");

    private final int code;
    private final String description;

    public Status(int code) {
        this(code, null);
    }

    public Status(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Status && ((Status) o).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return description == null ? String.valueOf(code) : code + " " + description;
    }
}
