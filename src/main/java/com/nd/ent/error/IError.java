package com.nd.ent.error;

/** Turns a failure into a message for the user. */
public interface IError {
    /**
     * Returns the text to show the user for this failure.
     */
    String getErrorMsg(Throwable throwable);
}
