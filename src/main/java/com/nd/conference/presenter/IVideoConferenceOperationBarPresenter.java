package com.nd.conference.presenter;

/**
 * 会议操作栏：免提、静音、摄像头开关、前后摄像头切换
 */
public interface IVideoConferenceOperationBarPresenter {

    void handfree();

    void mute();

    void closedCamera();

    void switchCamera();

    boolean isNull();
}
