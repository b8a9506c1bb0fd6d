package com.nd.conference.bean.vc;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.conference.views.videocell.BaseVideoCellLayout;
import com.nd.conference.views.videocell.VideoCell4OnClosedCameraLayout;

/**
 * 已邀请、未入会的会议展示数据model
 */
public class ConferenceVideoInviteData extends BaseConferenceVideoData {

    /**
     * 邀请结果：-1 已发出未答复；00未接听 01接听 02拒绝 03忙 99未确定错误
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * An invitee has no media yet: the cell shows the name with no camera.
     */
    @Override
    public BaseVideoCellLayout getView(Context ctx, IVideoConferenceShowPresenter presenter) {
        return new VideoCell4OnClosedCameraLayout(ctx, this, presenter);
    }

    @Override
    public boolean isSameLayout(ViewGroup layout) {
        // Must agree with getView's cell type. A match lets a caller reuse the existing cell
        // instead of building a new one.
        return layout instanceof VideoCell4OnClosedCameraLayout;
    }

    /**
     * Nothing to release here, because an invitee holds no media.
     */
    @Override
    public void recycle() {
    }
}
