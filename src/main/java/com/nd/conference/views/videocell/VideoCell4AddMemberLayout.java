/*
 * Renders a placeholder cell whose button starts adding a participant through the presenter.
 * initComponent wires the surface, the mask and the add button to onClick. onClick either shows or
 * hides the mask and forwards the change, or launches the add flow.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 显示添加参会人VideoCell
 */
public class VideoCell4AddMemberLayout extends BaseVideoCellLayout implements View.OnClickListener{
    private static final String TAG = "VideoCell4AddMemberLayout";
    private RelativeLayout rlSurface;
    private ImageView ivAddMember;

    public VideoCell4AddMemberLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4AddMemberLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter mVideoConferenceShowPresenter) {
        super(context, data, mVideoConferenceShowPresenter);
    }

    @Override
    public void initComponent(View view) {
        rlSurface = (RelativeLayout) view.findViewById(R.id.rl_surface);
        // maskLayout is inherited and must be bound here, because setExtraVisibility and onClick
        // use it without a null check.
        maskLayout = view.findViewById(R.id.mask_layout);
        ivAddMember = (ImageView) view.findViewById(R.id.iv_add_member);
        rlSurface.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
        ivAddMember.setOnClickListener(this);
    }

    @Override
    public void updateViewData(BaseConferenceVideoData viewData) {
        //这个VC暂时还没定义数据
    }

    @Override
    public void recycle() {

    }

    @Override
    public void setExtraVisibility(int visibility) {
        // Unlike a tap, this sets the mask directly without telling the presenter.
        maskLayout.setVisibility(visibility);
    }

    @Override
    public int getViewResource() {
        return R.layout.conf_vc_4_add_member;
    }

    @Override
    public void onClick(View v) {
        // Without a presenter every tap is dropped after logging, so even the mask stays as it is.
        if (presenter==null) {
            DebugUtils.loges(TAG, getClass().getName()+"onClick presenter is null");
            return;
        }
        int id = v.getId();
        // The mask works as a toggle split across two views: tapping the surface shows it and
        // tapping the visible mask hides it. Each change is reported to the presenter with the
        // same visibility value, e.g. a tap on the visible mask sends View.INVISIBLE.
        if (id == R.id.mask_layout) {
            if (maskLayout.getVisibility() == View.VISIBLE) {
                maskLayout.setVisibility(View.INVISIBLE);
                presenter.showMaskLayout(View.INVISIBLE);
            }
        } else if (id == R.id.rl_surface) {
            if (maskLayout.getVisibility() != View.VISIBLE) {
                maskLayout.setVisibility(View.VISIBLE);
                presenter.showMaskLayout(View.VISIBLE);
            }
        } else if (id == R.id.iv_add_member) {
            // The listener is removed while startAddMember runs, so a click delivered during that
            // call is ignored. It is restored afterwards.
            ivAddMember.setOnClickListener(null);
            presenter.startAddMember(getContext());
            ivAddMember.setOnClickListener(this);
        }
    }
}
