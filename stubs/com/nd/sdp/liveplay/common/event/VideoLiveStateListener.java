// Stand-in for the live play SDK's VideoLiveStateListener (outside code): told of a player's state
// changes; player is the engine player that changed.
package com.nd.sdp.liveplay.common.event;

public interface VideoLiveStateListener {
    void onLiveStartPlay(Object player);

    void onLiveLoading(Object player);

    void onLiveStateChange(Object player, int state, String description);

    void onLiveCompleted(Object player);

    void onLiveStopPlay(Object player);
}
