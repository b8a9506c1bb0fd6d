/*
 * Renders a blank cell with only a surface and a mask overlay. A tap on the surface shows the mask
 * and a tap on the mask hides it. Each change is passed to the presenter so it can mirror it.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 显示空白背景VideoCell
 *
 */
public class VideoCell4EmptyLayout extends BaseVideoCellLayout implements View.OnClickListener{
    private static final String TAG = "VideoCell4EmptyLayout";
    private RelativeLayout rlSurface;

    public VideoCell4EmptyLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4EmptyLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter mVideoConferenceShowPresenter) {
        super(context, data, mVideoConferenceShowPresenter);
    }

    @Override
    public void initComponent(View view) {
        rlSurface = (RelativeLayout) view.findViewById(R.id.rl_surface);
        // maskLayout is inherited and is used without null checks by setExtraVisibility and
        // onClick, so it must be bound here.
        maskLayout = view.findViewById(R.id.mask_layout);
        rlSurface.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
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
        // Sets the mask directly; unlike in onClick, the presenter is not notified.
        maskLayout.setVisibility(visibility);
    }

    @Override
    public int getViewResource() {
        return R.layout.conf_vc_4_on_empty;
    }

    @Override
    public void onClick(View v) {
        // A missing presenter makes every tap a logged no-op, leaving the mask unchanged.
        if(presenter==null){
            DebugUtils.loges(TAG, "onClick presenter==null");
            return;
        }
        int id = v.getId();
        if (id == R.id.mask_layout) {
            // The mask is hidden only when it is currently visible, so a repeat tap sends nothing.
            // E.g. a visible mask becomes INVISIBLE and the presenter gets View.INVISIBLE once.
            if (maskLayout.getVisibility() == View.VISIBLE) {
                maskLayout.setVisibility(View.INVISIBLE);
                presenter.showMaskLayout(View.INVISIBLE);
            }
        } else if (id == R.id.rl_surface) {
            // Any state other than VISIBLE, including GONE, is switched to VISIBLE.
            if (maskLayout.getVisibility() != View.VISIBLE) {
                maskLayout.setVisibility(View.VISIBLE);
                presenter.showMaskLayout(View.VISIBLE);
            }
        }
    }
}
