// Stand-in for the SmartCan REST layer's ResourceException (outside code): thrown by
// ClientResource when a request fails; carries the Status and, when the server sent one, the
// parsed error body.
package com.nd.smartcan.core.restful;

public class ResourceException extends Exception {
    private final Status status;
    private ExtraErrorInfo extraErrorInfo;

    public ResourceException() {
        this(Status.CONNECTOR_ERROR_UNKNOWN);
    }

    public ResourceException(Status status) {
        this(status, null, null);
    }

    public ResourceException(Status status, ExtraErrorInfo extraErrorInfo, Throwable cause) {
        super(messageOf(status, extraErrorInfo), cause);
        this.status = status;
        this.extraErrorInfo = extraErrorInfo;
    }

    public Status getStatus() {
        return status;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return extraErrorInfo;
    }

    private static String messageOf(Status status, ExtraErrorInfo info) {
        if (info != null && info.getMessage() != null) {
            return info.getMessage();
        }
        return status == null ? null : status.toString();
    }
}
