/*
 * Grid entry for a participant who has already joined. getView picks one of three cell layouts
 * from the participant's video and audio flags, isSameLayout checks an existing layout against the
 * same flags, and recycle detaches the participant's view.
 */
package com.nd.conference.bean.vc;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.conference.views.videocell.BaseVideo4DisplayLayout;
import com.nd.conference.views.videocell.BaseVideoCellLayout;
import com.nd.conference.views.videocell.VideoCell4OnAudioLayout;
import com.nd.conference.views.videocell.VideoCell4OnClosedCameraLayout;
import com.nd.conference.views.videocell.VideoCell4OnVideoLayout;

/**
 * 已入会会议展示数据model
 */
public class ConferenceVideoDisplayData extends BaseConferenceVideoData {

    private ParticipantModel participantModel;

    public ParticipantModel getParticipantModel() {
        return participantModel;
    }

    public void setParticipantModel(ParticipantModel participantModel) {
        this.participantModel = participantModel;
    }

    @Override
    public BaseVideoCellLayout getView(Context ctx, IVideoConferenceShowPresenter presenter) {
        BaseVideo4DisplayLayout layout;
        DebugUtils.logd(TAG, "isAudioState=" + participantModel.isAudioState() + ",isVideoState=" +
                participantModel.isVideoState() +",isVideoAvailable=" +
                participantModel.isVideoAvailable());
        // Flags are checked in priority order: video state first, then video availability, then
        // audio state. Example: isVideoState false and isVideoAvailable true gives the audio
        // layout whatever the audio flag says.
        if(participantModel.isVideoState()) {
            DebugUtils.logd(TAG, "VideoCell4OnVideoLayout");
            layout =  new VideoCell4OnVideoLayout(ctx, this,presenter);
        }else if(participantModel.isVideoAvailable()) {
            DebugUtils.logd(TAG, "VideoCell4OnAudioLayout");
            layout =  new VideoCell4OnAudioLayout(ctx, this,presenter);
        }else if(participantModel.isAudioState()){
            DebugUtils.logd(TAG, "VideoCell4OnClosedCameraLayout");
            layout =  new VideoCell4OnClosedCameraLayout(ctx, this,presenter);
        }else{
            // 默认摄像头关闭
            layout = new VideoCell4OnClosedCameraLayout(ctx,this,presenter);
        }
        return layout;
    }

    /**
     * Declared after getView, which is legal for a static field and has no effect on its use
     * there.
     */
    private static final String TAG = "ConferenceVideoDisplayData";


    @Override
    public boolean isSameLayout(ViewGroup layout) {
        // Follows getView's order, so a video-state participant matches only a video cell and a
        // video-available one only an audio cell. The last branch needs the audio flag set as well
        // as a closed-camera cell.
        return  participantModel.isVideoState() ? layout instanceof VideoCell4OnVideoLayout :
                participantModel.isVideoAvailable() ? layout instanceof VideoCell4OnAudioLayout :
                (participantModel.isAudioState() && layout instanceof VideoCell4OnClosedCameraLayout);
    }

    @Override
    public void recycle() {
        // The null check covers an entry whose model was never set. Clearing the super view drops
        // the model's reference to the cell it was shown in.
        if(participantModel != null){
            participantModel.setSuperView(null);
        }
    }
}
