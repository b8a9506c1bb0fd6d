/*
 * Handles the video conference operation bar's hands-free, mute, camera on/off and camera switch
 * buttons. Each handler toggles a state in the conference media manager or the activity's video
 * fragment, then updates the bar view. Every handler first checks isNull and only logs when the
 * view or activity is missing.
 */
package com.nd.conference.presenter.impl;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.presenter.IVideoConferenceOperationBarPresenter;
import com.nd.conference.views.VideoConferenceOperationBar;
import com.nd.video.VideoCompHelp;

/**
 * 处理handfree点击事件，mute点击事件，closedCamera点击事件，switchCamera点击事件
 */
public class VideoConferenceOperationBarPresenter implements IVideoConferenceOperationBarPresenter {
    private static final String TAG = "VideoConferenceOperationBarPresenter";
    private MainConferenceActivity act;
    private VideoConferenceOperationBar v;
    public VideoConferenceOperationBarPresenter(MainConferenceActivity act,VideoConferenceOperationBar v){
        this.act = act;
        this.v = v;
    }

    @Override
    public void handfree(){
        if(isNull()) {
            DebugUtils.logd(TAG,"VideoConferenceOperationBarPresenter unregister!!!");
        }else{
            // Reads the current speaker state, writes its inverse, and passes the new value to the
            // view so both stay in step.
            boolean isSpeakerOn = VideoCompHelp.getMultimediaManager().getmConfManager().isSpeakerOn();
            VideoCompHelp.getMultimediaManager().getmConfManager().setSpeaker(!isSpeakerOn);
            v.initHandfreeView(!isSpeakerOn,true);
        }
    }

    @Override
    public void mute() {
        if(isNull()) {
            DebugUtils.logd(TAG,"VideoConferenceOperationBarPresenter unregister!!!");
        }else{
            // Same read-invert-write pattern as hands-free, applied to the microphone mute state.
            boolean isMute = VideoCompHelp.getMultimediaManager().getmConfManager().isMute();
            VideoCompHelp.getMultimediaManager().getmConfManager().setMute(!isMute);
            v.initMuteView(!isMute,true);
        }
    }

    @Override
    public void closedCamera() {
        if(isNull()) {
            DebugUtils.logd(TAG,"VideoConferenceOperationBarPresenter unregister!!!");
        }else {
            // With zero cameras only an error message is shown; otherwise the fragment toggles the
            // camera.
            if(VideoCompHelp.getMultimediaManager().getmConfManager().getCameraCount() == 0){
                RemindUtils.instance.showMessage(act, R.string.conf_device_camera_error);
            } else if(act!=null && act.getVideoConferenceFragment()!=null) {
                boolean isDeviceCloseState = act.getVideoConferenceFragment().getCurrentCameraAvaliable();
                // The negated state is passed to closeCamera, and the view is updated only when
                // closeCamera reports success, so a failed toggle leaves the button unchanged.
                boolean isSuccess = act.getVideoConferenceFragment().closeCamera(!isDeviceCloseState);
                if(isSuccess){
                    v.initCammerStateView(!isDeviceCloseState,true);
                }
            }
        }
    }

    @Override
    public void switchCamera() {
        if(isNull()) {
            DebugUtils.logd(TAG,"VideoConferenceOperationBarPresenter unregister!!!");
        }else{
            // Switching needs at least two cameras; with zero or one, only a message is shown.
            if(VideoCompHelp.getMultimediaManager().getmConfManager().getCameraCount()<2){
                RemindUtils.instance.showMessage(act, R.string.conf_device_camera_switch_error);
            } else if(act.getVideoConferenceFragment()!=null) {
                // While the fragment reports the camera as unavailable, a switch is only logged;
                // otherwise the facing is flipped between front and back.
                if(!act.getVideoConferenceFragment().getCurrentCameraAvaliable()){
                    DebugUtils.logd(TAG,"摄像头关闭状态");
                }else{
                    boolean isFrontCamera = VideoCompHelp.getMultimediaManager().getmConfManager().isFrontCamera();
                    act.getVideoConferenceFragment().switchCamera(!isFrontCamera);
                }
            }
        }
    }

    @Override
    public boolean isNull() {
        // True when either the view or the activity is missing.
        return v == null || act == null;
    }
}
