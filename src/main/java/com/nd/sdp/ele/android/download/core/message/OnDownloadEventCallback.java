package com.nd.sdp.ele.android.download.core.message;

import android.os.Bundle;

/**
 * Told of the download events that a DownloadEventReceiver receives (read them with
 * EventDispatcher).
 */
public interface OnDownloadEventCallback {
    /**
     * Called with the event's extras; EventDispatcher's helpers read them.
     */
    void onDownloadEvent(Bundle event);
}
