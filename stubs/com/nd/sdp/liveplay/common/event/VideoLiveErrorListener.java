// Stand-in for the live play SDK's VideoLiveErrorListener (outside code): told of a player's errors;
// player is the engine player that failed, or null.
package com.nd.sdp.liveplay.common.event;

import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

public interface VideoLiveErrorListener {
    void onError(BaseVideoLiveError error, Object player);
}
