package com.nd.cloudatlas;

/**
 * Told the code of an error inside the SDK (as decimal text, e.g. "2" for a failed initialize).
 */
public interface CloudAtlasErrorCallback {
    /**
     * errorMessage is the error code as decimal text, not prose.
     */
    void reportInnerError(String errorMessage);
}
