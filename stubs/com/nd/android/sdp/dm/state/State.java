package com.nd.android.sdp.dm.state;

/**
 * Stand-in for the download manager's State, which is outside code: where a download stands.
 */
public enum State {
    WAITING,
    DOWNLOADING,
    PAUSING,
    FINISHED,
    ERROR,
    CANCEL
}
