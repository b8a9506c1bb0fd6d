/*
 * Renders a participant who is on audio only: a name label, a user label, a closed-eye camera
 * button and a size-switch button over a surface with a mask. updateViewData shows the user id at
 * once and replaces it with the name when the name observable emits. updateProgress turns the text
 * label into a percentage under the mask while progress runs from 0 to 99, and restores the name
 * otherwise. Clicks go to the presenter, which starts media, switches mode or mirrors the mask.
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
 * 展示语音VideoCell
 *
 */
public class VideoCell4OnAudioLayout extends BaseVideo4DisplayLayout implements View.OnClickListener{
    private static final String TAG = "VideoCell4OnAudioLayout";
    private TextView tvUser;

    private RelativeLayout rlSurface;

    public VideoCell4OnAudioLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4OnAudioLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter mVideoConferenceShowPresenter) {
        super(context, data, mVideoConferenceShowPresenter);
    }

    @Override
    public void initComponent(View view) {
        // super must run first because it binds tvText, ivOptCamera and ivOptMode, which are used
        // below.
        super.initComponent(view);

        tvUser = (TextView) view.findViewById(R.id.tv_user);
        rlSurface = (RelativeLayout) view.findViewById(R.id.rl_surface);
        maskLayout = view.findViewById(R.id.mask_layout);

        // The closed-eye icon marks the camera as off; tapping it asks the presenter to start
        // media.
        ivOptCamera.setImageResource(R.drawable.conf_meeting_eye_closed);
        ivOptCamera.setOnClickListener(this);
        ivOptMode.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
        rlSurface.setOnClickListener(this);
    }

    @Override
    public void updateViewData(BaseConferenceVideoData viewData) {
        super.updateViewData(viewData);

        // The user id is shown straight away, so both labels have content while the name is
        // resolved.
        tvText.setText(data.getNDUid());
        tvUser.setText(data.getNDUid());

        // When the observable emits, both labels switch to the name. Errors are ignored, which
        // leaves the id in place.
        data.getNameObservable().subscribe(new Action1<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(String name) {
                tvText.setText(name);
                tvUser.setText(name);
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
        // Values from 0 to 99 count as in progress: e.g. 42 shows the mask with "42%", while 100
        // or -1 hide the mask and restore the label.
        if(progress>=0 && progress<100){
            if(maskLayout.getVisibility() != View.VISIBLE){
                maskLayout.setVisibility(View.VISIBLE);
            }
            tvText.setText(progress + "%");
        }else{
            if(maskLayout.getVisibility() == View.VISIBLE){
                maskLayout.setVisibility(View.INVISIBLE);
            }
            // Only tvText is restored here; progress updates never touch tvUser.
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
        return R.layout.conf_vc_4_on_audio;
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
            // startMedia is skipped when the parent is not a FrameLayout, but the listener is
            // restored either way.
            if(getParent() instanceof FrameLayout)
                presenter.startMedia(getContext(), getData(), (FrameLayout)getParent(), this);
            ivOptCamera.setOnClickListener(this);
        } else if(id == R.id.iv_opt_mode) {
            ivOptMode.setOnClickListener(null);
            // Here the parent is cast without that check, so this cell must sit in a FrameLayout
            // or have no parent.
            presenter.switchMode(getContext(), (FrameLayout)getParent(), this);
            ivOptMode.setOnClickListener(this);
        } else if (id == R.id.mask_layout) {
            // This is the same mask toggle as in the other cells: a surface tap shows the mask, a
            // mask tap hides it, and the presenter gets each new visibility.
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
