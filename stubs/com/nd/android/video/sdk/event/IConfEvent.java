package com.nd.android.video.sdk.event;

import com.nd.android.video.sdk.model.ParticipantModel;

/**
 * Stand-in for the video SDK's IConfEvent, which is outside code: what happens in a video
 * conference (participants joining, leaving, muting, mode changes).
 */
public interface IConfEvent {

    void onPartpJoinedEvent(ParticipantModel participant);

    void onPartpLeaveEvent(ParticipantModel participant);

    void onLeaveConfEvent(String confId);

    void onConfModeChangedEvent(int mode);

    void onFirstRemoteVideoDecoded(ParticipantModel participant);

    void onPartpInviteEvent(int result);

    void onPartpMuteVideoEvent(ParticipantModel participant, boolean mute);

    void onPartpStatusChangedEvent(ParticipantModel participant);

    /** Result of creating a conference. */
    interface ICreatConf {
        void onCreatConfEvent(int resultCode, String uri, String confNum);
    }

    /** Result of joining a conference. */
    interface IJoinConf {
        void onJoinConfEvent(int result);
    }
}
