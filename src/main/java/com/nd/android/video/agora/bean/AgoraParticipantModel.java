/*
 * Binds one call participant to an Agora render surface and drives AgoraConfManager to show, start
 * or stop that participant's video. setSuperView creates the SurfaceView lazily on first attach.
 * It then binds the view to the local camera when AgroaUtil.isMyOwn accepts the user name, or
 * otherwise to the remote stream whose uid is parsed from the user URI. stopRender drops the view,
 * so the next attach builds and binds a new one. startMedia and stopMedia switch the engine's
 * video and keep mVideoState and mVideoAvailable in step, and equality goes by user URI.
 */
package com.nd.android.video.agora.bean;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.android.video.agora.manager.impl.AgoraConfManager;
import com.nd.android.video.agora.util.AgroaUtil;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.android.video.util.DebugUtils;

public class AgoraParticipantModel extends ParticipantModel {
    private static final String TAG = "AgoraParticipantModel";

    private AgoraConfManager mConfManager;
    private String ndUserName;

    public AgoraParticipantModel(AgoraConfManager cfm) {
        mConfManager = cfm;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * Reports audio as on in every case; no field backs this value.
     */
    public Boolean isAudioState() {
        return true;
    }



    public Boolean isVideoAvailable() {
        return mVideoAvailable;
    }

    public Boolean isVideoState() {
        return mVideoState;
    }

    /**
     * A null parent only detaches the existing surface and keeps it in renderView, so a later call
     * re-attaches that same surface without creating or binding it again.
     */
    public void setSuperView(ViewGroup parent) {
        if(parent == null){
            if (renderView != null) {
                ViewGroup gg = (ViewGroup)renderView.getParent();
                if(gg != null)
                    gg.removeView(renderView);
            }
        }else {
            if (renderView == null) {
                // Clearing the parent happens only when a new surface is made; re-attaching an
                // existing surface leaves the parent's other children in place.
                parent.removeAllViews();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                renderView = mConfManager.setVideoPlayWnd(layoutParams, true);

                if(AgroaUtil.isMyOwn(getUsername())) {
                    mConfManager.localPreview(renderView, 0);
                }else{
                    try{
                        // The user URI must be a decimal uid, e.g. "1234" gives uid 1234. A
                        // non-numeric URI is logged and skips the remote binding, but the unbound
                        // surface is still added to the parent below.
                        mConfManager.remotePreview(renderView, 1,Integer.parseInt(getUserUri()));
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        DebugUtils.loge(DebugUtils.JUSTALK_SDK_ADAPTER, "uid is illegal");
                    }
                }
            }else {
                // Already attached to this parent, so return early instead of adding the same view
                // twice.
                if(renderView.getParent() == parent) {
                    return;
                }else{
                    ViewGroup gg = (ViewGroup)renderView.getParent();
                    if(gg != null)
                        gg.removeView(renderView);
                }
            }

            // Index 0 places the surface beneath any other children of the parent.
            parent.addView(renderView, 0);
        }
    }

    public void stopRender() {
        if (renderView != null) {
            ViewGroup gg = (ViewGroup) renderView.getParent();
            if (gg != null)
                gg.removeView(renderView);
            // Clearing the reference forces the next setSuperView with a parent to create and bind
            // a fresh surface.
            renderView = null;
        }
    }

    @Override
    public void stopMedia() {
        DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "stopMedia");

        stopRender();
        // For the own participant, local video is turned off and marked unavailable. For a remote
        // one, only its video is closed and mVideoAvailable stays true, so startMedia can reopen
        // it.
        if(AgroaUtil.isMyOwn(getUsername())) {
            mConfManager.startVideo(false);
            mVideoState = false;
            mVideoAvailable = false;
        }else {
            mConfManager.closePartpVideo(getUserUri());
            mVideoState = false;
            mVideoAvailable = true;
        }
    }

    public void startMedia() {
        DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "startMedia");
        if(AgroaUtil.isMyOwn(getUsername())) {
            mConfManager.startVideo(true);
        }else{
            mConfManager.openPartpVideo(getUserUri());
        }

        mVideoState = true;
        mVideoAvailable = true;
    }

    @Override
    public boolean equals(Object o) {
        // Matches any ParticipantModel whose user URI is non-empty and equal to this one's; a
        // participant with an empty URI is never equal to anything, itself included.
        if (o == null || ! (o instanceof ParticipantModel)) {
            return false;
        }

        ParticipantModel mode = (ParticipantModel) o;

        if (TextUtils.isEmpty(mode.getUserUri()) || !mode.getUserUri().equals(this.getUserUri())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
