package com.nd.android.video.sdk.manager;

import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;

import java.util.List;

/**
 * Stand-in for the video SDK's IConfManager, which is outside code: control of one video
 * conference (join, leave, members, camera and audio), implemented by a media engine adapter.
 */
public interface IConfManager {

    void init(IInitListener listener);

    void uninit();

    void addConfListener(IConfEvent confListener);

    void removeConfListener(IConfEvent confListener);

    int creat(String confName, String confOwner, boolean video, IConfEvent.ICreatConf creatConf);

    void switchMode(int mode);

    int joinConf(String psw, String confId, IConfEvent.IJoinConf joinConf);

    void leaveConf();

    List<ParticipantModel> getPartList();

    void setPartpMicVolume(int uid, String volume, int mode);

    void openPartpVideo(String userUri);

    void inInvite(String userUri);

    void closePartpVideo(String userUri);

    boolean startVideo(boolean start);

    boolean cameraSwitch();

    boolean setMute(boolean mute);

    boolean setSpeaker(boolean on);

    boolean isInConference();

    void requestVideo(ParticipantModel model, boolean video);

    void requestVideo(ParticipantModel model);

    String getConfID();

    boolean isMute();

    boolean isSpeakerOn();

    boolean isFrontCamera();

    boolean isCameraAvailable();

    int getCameraCount();
}
