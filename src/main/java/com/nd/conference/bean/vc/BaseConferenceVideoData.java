/*
 * Base for an entry in the video-conference grid. It keeps a user id, resolves a display name from
 * it and checks whether the entry is the current user, while subclasses build the cell view, test
 * whether an existing view still fits and release resources. Two static factories build the
 * concrete kinds: a display entry from a participant model, and an invite entry from a uid and a
 * code.
 */
package com.nd.conference.bean.vc;

import android.content.Context;
import android.view.ViewGroup;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.conference.views.videocell.BaseVideoCellLayout;

import rx.Observable;

/**
 * 视频会议视图展示model
 */
public abstract class BaseConferenceVideoData {

    private String ndUid;
    private String name;

    public static ConferenceVideoDisplayData newInstance(ParticipantModel model) {
        final ConferenceVideoDisplayData object = new ConferenceVideoDisplayData();
        // The uid comes from the participant through the account manager's uid rule, and each
        // factory sets ndUid before returning the object.
        String _ndUid = model.getNdUid(ConfAccountManager.iNduidRule);
        object.setNdUid(_ndUid);
        object.setParticipantModel(model);
        return object;
    }

    public static ConferenceVideoInviteData newInstance(String uid, int code) {
        final ConferenceVideoInviteData object = new ConferenceVideoInviteData();
        object.setNdUid(uid);
        object.setCode(code);
        return object;
    }

    public String getNDUid() {
        // Returns an empty string instead of null, so the name lookup below never receives null.
        return ndUid == null ? "" : ndUid;
    }

    public void setNdUid(String ndUid) {
        this.ndUid = ndUid;
    }

    public Observable<String> getNameObservable(){
        return NameCache.instance.getUserNameObservable(getNDUid());
    }

    /**
     * 当前用户是否是自己
     */
    public boolean equalMine() {
        // Compares against the raw field rather than getNDUid, so an entry whose uid was never set
        // never matches the current user.
        String curUid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
        return curUid != null && curUid.equals(ndUid);
    }

    public abstract BaseVideoCellLayout getView(Context ctx, IVideoConferenceShowPresenter presenter);

    /**
     * Lets a caller test an existing cell against this entry's current state before deciding
     * whether to build a new one with getView.
     */
    public abstract boolean isSameLayout(ViewGroup layout);

    public abstract void recycle();
}
