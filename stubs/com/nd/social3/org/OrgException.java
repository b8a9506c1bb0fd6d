// Stand-in for the social3 org SDK's OrgException (outside code): a failed organisation lookup.
package com.nd.social3.org;

public class OrgException extends Exception {
    public OrgException(String message) {
        super(message);
    }

    public OrgException(String message, Throwable cause) {
        super(message, cause);
    }
}
