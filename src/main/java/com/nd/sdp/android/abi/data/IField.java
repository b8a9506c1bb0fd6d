/*
 * Read-only view of a MIME type and column pair, implemented by Field.
 */
package com.nd.sdp.android.abi.data;

public interface IField {
    String getColumn();

    String getMimeType();
}
