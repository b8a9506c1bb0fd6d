/*
 * Renders a participant whose camera is off, with a name label, a role label and a size-switch
 * button. A camera button appears only in the local user's own cell. updateViewData fills the
 * labels with the user id and replaces them when the name observable emits, and the role shows the
 * "me" string in one's own cell. updateProgress and onClick follow the same mask and presenter
 * flow as the other display cells.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 展示摄像头关闭的VideoCell
 *
 */
public class VideoCell4OnClosedCameraLayout extends BaseVideo4DisplayLayout implements View.OnClickListener{
    private static final String TAG = "VideoCell4OnClosedCameraLayout";
    private TextView tvRole;

    private RelativeLayout rlSurface;

    public VideoCell4OnClosedCameraLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter mVideoConferenceShowPresenter) {
        super(context, data, mVideoConferenceShowPresenter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4OnClosedCameraLayout(Context context) {
        super(context);
    }

    @Override
    public void initComponent(View view) {
        // super binds tvText, ivOptCamera and ivOptMode, which the code below needs.
        super.initComponent(view);

        rlSurface = (RelativeLayout) view.findViewById(R.id.rl_surface);
        tvRole = (TextView) view.findViewById(R.id.tv_role);
        maskLayout = view.findViewById(R.id.mask_layout);

        // data must already be set at this point. With null data, or with another participant's
        // data, the camera button is made INVISIBLE, keeping its space, and gets no listener. Only
        // the local user's own cell can therefore start media from here.
        if(data != null && data.equalMine()) {
            ivOptCamera.setImageResource(R.drawable.conf_meeting_eye_closed);
            ivOptCamera.setOnClickListener(this);
        }else{
            ivOptCamera.setVisibility(View.INVISIBLE);
        }
        rlSurface.setOnClickListener(this);
        ivOptMode.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
    }

    @Override
    public void updateViewData(BaseConferenceVideoData viewData) {
        super.updateViewData(viewData);
        tvText.setText(data.getNDUid());
        // The role label shows the "me" string for the local user, otherwise the user id until the
        // name arrives.
        tvRole.setText(data.equalMine()?getContext().getString(R.string.conf_common_me):data.getNDUid());

        data.getNameObservable().subscribe(new Action1<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(String name) {
                tvText.setText(name);
                // equalMine is checked again on each emission. For another participant the role
                // becomes the emitted name; for oneself it stays the "me" string.
                tvRole.setText(data.equalMine()?getContext().getString(R.string.conf_common_me):name);
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void updateProgress(int progress) {
        // Progress from 0 to 99 shows the mask with a percentage, e.g. 7 gives "7%". Any other
        // value hides the mask.
        if(progress>=0 && progress<100){
            if(maskLayout.getVisibility() != View.VISIBLE){
                maskLayout.setVisibility(View.VISIBLE);
            }
            tvText.setText(progress + "%");
        }else{
            if(maskLayout.getVisibility() == View.VISIBLE){
                maskLayout.setVisibility(View.INVISIBLE);
            }
            // tvRole is left as it was; only the main label goes back to the id and then to the
            // name.
            tvText.setText(data.getNDUid());
            data.getNameObservable().subscribe(new Action1<String>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(String name) {
                    tvText.setText(name);
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }


    @Override
    public void recycle() {

    }

    @Override
    public void setExtraVisibility(int visibility) {
        maskLayout.setVisibility(visibility);
    }

    @Override
    public int getViewResource() {
        return R.layout.conf_vc_4_on_closed_camera;
    }


    @Override
    public void onClick(View v) {
        if(presenter==null){
            DebugUtils.loges(TAG, "onClick presenter==null");
            return;
        }
        int id = v.getId();
        if(id == R.id.iv_opt_camera) {
            ivOptCamera.setOnClickListener(null);
            // A camera tap can only come from one's own cell, since the listener is set only
            // there. Media starts only if the parent is a FrameLayout.
            if(getParent() instanceof FrameLayout)
                presenter.startMedia(getContext(), getData(), (FrameLayout)getParent(), this);
            ivOptCamera.setOnClickListener(this);
        } else if(id == R.id.iv_opt_mode) {
            ivOptMode.setOnClickListener(null);
            // The parent is cast without a check here, so it must be a FrameLayout or null.
            presenter.switchMode(getContext(), (FrameLayout)getParent(), this);
            ivOptMode.setOnClickListener(this);
        } else if (id == R.id.mask_layout) {
            // A mask tap hides a visible mask and a surface tap shows a hidden one, and each
            // change is reported to the presenter.
            if (maskLayout.getVisibility() == View.VISIBLE) {
                maskLayout.setVisibility(View.INVISIBLE);
                presenter.showMaskLayout(View.INVISIBLE);
            }
        } else if (id == R.id.rl_surface) {
            if (maskLayout.getVisibility() != View.VISIBLE) {
                maskLayout.setVisibility(View.VISIBLE);
                presenter.showMaskLayout(View.VISIBLE);
            }
        }
    }

}
