package com.nd.android.video.sdk.model;

import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.android.video.sdk.event.INduidRule;

/**
 * Stand-in for the video SDK's ParticipantModel, which is outside code: one conference member
 * (uri, name, state) and the view its video renders into. Engine adapters subclass it to start,
 * stop and place the media.
 */
public abstract class ParticipantModel {

    protected String userUri;
    protected String username;
    protected int confState;
    protected boolean isVideo;
    protected boolean mVideoAvailable;
    protected boolean mVideoState;
    protected SurfaceView renderView;

    public String getUserUri() {
        return userUri;
    }

    public void setUserUri(String userUri) {
        this.userUri = userUri;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /** The app's user id of this member: the rule's mapping of its uri, else the uri itself. */
    public String getNdUid(INduidRule rule) {
        String ndUid = rule == null ? null : rule.getNduid(userUri);
        return TextUtils.isEmpty(ndUid) ? userUri : ndUid;
    }

    public int getConfState() {
        return confState;
    }

    public void setConfState(int confState) {
        this.confState = confState;
    }

    public void setmVideoAvailable(boolean available) {
        this.mVideoAvailable = available;
    }

    public void setmVideoState(boolean state) {
        this.mVideoState = state;
    }

    /** Turns the render view; false when there is nothing to turn or it already has that angle. */
    public boolean rotateRenderView(int degrees) {
        if (renderView == null || renderView.getRotation() == degrees) {
            return false;
        }
        renderView.setRotation(degrees);
        return true;
    }

    public abstract boolean isVideo();

    public abstract void setVideo(boolean video);

    public abstract Boolean isAudioState();

    public abstract Boolean isVideoAvailable();

    public abstract Boolean isVideoState();

    /** Puts the render view into parent, or takes it out of its parent when parent is null. */
    public abstract void setSuperView(ViewGroup parent);

    public abstract void stopRender();

    public abstract void startMedia();

    public abstract void stopMedia();
}
