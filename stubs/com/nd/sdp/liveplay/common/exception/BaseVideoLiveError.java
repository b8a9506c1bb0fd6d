// Stand-in for the live play SDK's BaseVideoLiveError (outside code): the error that the SDK's player
// calls throw and hand to error listeners.
package com.nd.sdp.liveplay.common.exception;

public class BaseVideoLiveError extends Exception {
    public BaseVideoLiveError(String message) {
        super(message);
    }
}
