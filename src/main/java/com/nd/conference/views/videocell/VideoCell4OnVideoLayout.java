/*
 * Renders a participant with live video. It hands the surface container to the participant model,
 * labels the cell with the name, and offers a size-switch button plus an open-eye camera button
 * that stops media. updateProgress shows a percentage under the mask while progress runs from 0 to
 * 99. recycle passes the release on to the data.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoDisplayData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 展示视频VideoCell
 *
 */
public class VideoCell4OnVideoLayout extends BaseVideo4DisplayLayout implements View.OnClickListener {
    private static final String TAG = "VideoCell4OnVideoLayout";
    /**
     * The field is protected, so subclasses can reach the surface that is handed to the
     * participant model.
     */
    protected RelativeLayout rlSurface;

    public VideoCell4OnVideoLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter mVideoConferenceShowPresenter) {
        super(context, data, mVideoConferenceShowPresenter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4OnVideoLayout(Context context) {
        super(context);
    }

    @Override
    public void initComponent(View view) {
        // super binds tvText, ivOptCamera and ivOptMode before they are used below.
        super.initComponent(view);

        rlSurface = (RelativeLayout) view.findViewById(R.id.rl_surface);
        maskLayout = view.findViewById(R.id.mask_layout);

        // The open-eye icon means the camera is on here, so a tap stops media instead of starting
        // it.
        ivOptCamera.setImageResource(R.drawable.conf_meeting_eye);
        ivOptCamera.setOnClickListener(this);
        ivOptMode.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
        rlSurface.setOnClickListener(this);
    }

    @Override
    public void updateViewData(BaseConferenceVideoData viewData) {
        super.updateViewData(viewData);
        // This cast is unchecked, so data must be a ConferenceVideoDisplayData. That holds when
        // super accepted viewData or when data already had that type.
        ConferenceVideoDisplayData temp = (ConferenceVideoDisplayData) data;
        // Each call hands this cell's rlSurface to the participant model of the current data.
        temp.getParticipantModel().setSuperView(rlSurface);
        // Shows the user id until the name observable emits. Errors from the observable are
        // ignored, which leaves the id in place.
        tvText.setText(temp.getNDUid());

        temp.getNameObservable().subscribe(new Action1<String>() {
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

    @Override
    public void updateProgress(int progress) {
        // Values from 0 to 99 count as running: e.g. 80 shows the mask and "80%", while 100 hides
        // the mask and puts back the id and then the name.
        if(progress>=0 && progress<100){
            if(maskLayout.getVisibility() != View.VISIBLE){
                maskLayout.setVisibility(View.VISIBLE);
            }
            tvText.setText(progress + "%");
        }else{
            if(maskLayout.getVisibility() == View.VISIBLE){
                maskLayout.setVisibility(View.INVISIBLE);
            }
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
        // Passes the call on to the data, so data must be non-null when recycle is called.
        data.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setExtraVisibility(int visibility) {
        maskLayout.setVisibility(visibility);
    }

    @Override
    public int getViewResource() {
        return R.layout.conf_vc_4_on_video;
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
            // stopMedia runs only when the parent is a FrameLayout; the listener is restored
            // either way.
            if(getParent() instanceof FrameLayout)
                presenter.stopMedia(getContext(), getData(), (FrameLayout)getParent(), this);
            ivOptCamera.setOnClickListener(this);
        } else if(id == R.id.iv_opt_mode) {
            ivOptMode.setOnClickListener(null);
            // The parent cast here is unchecked, so the cell must be inside a FrameLayout or
            // detached.
            presenter.switchMode(getContext(), (FrameLayout)getParent(), this);
            ivOptMode.setOnClickListener(this);
        } else if (id == R.id.mask_layout) {
            // In the mask toggle, a mask tap hides a visible mask and a surface tap shows a hidden
            // one. Each change goes to the presenter.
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
