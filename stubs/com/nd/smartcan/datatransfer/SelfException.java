package com.nd.smartcan.datatransfer;

/**
 * Stand-in for the SmartCan data-transfer SelfException, which is outside code: the exceptions its
 * transfers report.
 */
public class SelfException extends Exception {

    public SelfException(String message) {
        super(message);
    }

    /** A transfer of the same file is already running. */
    public static class DuplicateTaskException extends SelfException {
        public DuplicateTaskException(String message) {
            super(message);
        }
    }
}
