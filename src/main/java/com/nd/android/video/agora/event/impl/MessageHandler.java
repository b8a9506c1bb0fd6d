package com.nd.android.video.agora.event.impl;

import com.nd.android.video.agora.manager.impl.AgoraConfManager;
import com.nd.android.video.agora.manager.impl.AgoraTelCallManager;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.android.video.util.DebugUtils;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's events: while a conference is joined they update the conference manager and go
 * to the conference listeners, otherwise they belong to the point-to-point call.
 */
public class MessageHandler extends IRtcEngineEventHandler {
    /**
     * Copy-on-write, so observers can be added or removed while an event is being delivered.
     */
    private final List<IConfEvent> confObservers = new CopyOnWriteArrayList<IConfEvent>();
    private AgoraConfManager mConfManager;
    private AgoraTelCallManager mTelCallManager;

    public void setAgoraConfManager(AgoraConfManager confManager) {
        mConfManager = confManager;
    }

    public void setAgoraTelCallManager(AgoraTelCallManager telCallManager) {
        mTelCallManager = telCallManager;
    }

    public void addJusConfObserver(IConfEvent observer) {
        if (observer != null && !confObservers.contains(observer)) {
            confObservers.add(observer);
        }
    }

    public void deleteJusConfObserver(IConfEvent observer) {
        confObservers.remove(observer);
    }

    public void onPartpStatusChangedEvent(ParticipantModel model) {
        for (IConfEvent observer : confObservers) {
            observer.onPartpStatusChangedEvent(model);
        }
    }

    /**
     * Routes every event: to the conference manager while it is in a conference, otherwise to the
     * point-to-point call.
     */
    private boolean inConference() {
        return mConfManager != null && mConfManager.isInConference();
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // A call's own join and leave are not forwarded. The call counts as answered only when the
        // peer joins.
        if (inConference()) {
            mConfManager.onJoinChannelSuccess();
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        if (inConference()) {
            String confId = mConfManager.onLeaveChannel();
            for (IConfEvent observer : confObservers) {
                observer.onLeaveConfEvent(confId);
            }
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (inConference()) {
            ParticipantModel model = mConfManager.onUserJoined(uid);
            // Observers are told only when the manager returns a participant.
            if (model != null) {
                for (IConfEvent observer : confObservers) {
                    observer.onPartpJoinedEvent(model);
                }
            }
        } else if (mTelCallManager != null) {
            mTelCallManager.onPeerJoined(uid);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (inConference()) {
            ParticipantModel left = null;
            // Looked up before onUserOffline updates the manager, so observers get the participant
            // as it stood in the list. The list itself is the lock.
            synchronized (mConfManager.getPartList()) {
                for (ParticipantModel model : mConfManager.getPartList()) {
                    // The user URI holds the engine uid as a decimal string, e.g. uid 42 matches
                    // "42".
                    if (model.getUserUri().equals(String.valueOf(uid))) {
                        left = model;
                        break;
                    }
                }
            }
            mConfManager.onUserOffline(uid);
            // Observers hear of the leave only when the uid was a listed participant.
            if (left != null) {
                for (IConfEvent observer : confObservers) {
                    observer.onPartpLeaveEvent(left);
                }
            }
        } else if (mTelCallManager != null) {
            mTelCallManager.onPeerLeft(uid, reason);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        if (inConference()) {
            ParticipantModel model = mConfManager.onFirstRemoteVideoDecoded(uid);
            if (model != null) {
                for (IConfEvent observer : confObservers) {
                    observer.onFirstRemoteVideoDecoded(model);
                }
            }
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        if (inConference()) {
            ParticipantModel model = mConfManager.onUserMuteVideo(uid, muted);
            if (model != null) {
                for (IConfEvent observer : confObservers) {
                    observer.onPartpMuteVideoEvent(model, muted);
                }
            }
        } else if (mTelCallManager != null) {
            mTelCallManager.onPeerMuteVideo(uid, muted);
        }
    }

    @Override
    public void onError(int err) {
        // Engine errors are only logged. No observer is told.
        DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "engine error " + err);
    }
}
