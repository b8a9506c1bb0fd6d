/*
 * Extends the data-transfer progress listener with a no-argument failure callback.
 */
package com.nd.sdp.transaction.sdk.cs.core;

import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

public interface UploadProcessListener extends IDataProcessListener {
    void onFail();
}
