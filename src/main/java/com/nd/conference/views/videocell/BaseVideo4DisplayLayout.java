/*
 * Provides the shared base for conference video cells that show a participant with a text label, a
 * camera button and a size-switch button. initComponent binds those three views from the inflated
 * layout, and updateViewData accepts only display data. Subclasses call super first, then bind
 * their own views and implement updateProgress.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoDisplayData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 公共展示用低频使用VideoCell
 *
 */
public abstract class BaseVideo4DisplayLayout extends BaseVideoCellLayout {
    /**
     * Label that subclasses use for the participant name or for a progress percentage.
     */
    protected TextView tvText;
    protected ImageView ivOptCamera;
    protected ImageView ivOptMode;

    public BaseVideo4DisplayLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseVideo4DisplayLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter mVideoConferenceShowPresenter) {
        super(context, data, mVideoConferenceShowPresenter);
    }

    @Override
    public void initComponent(View view) {
        tvText = (TextView) view.findViewById(R.id.tv_text);
        ivOptCamera = (ImageView) view.findViewById(R.id.iv_opt_camera);
        ivOptMode = (ImageView) view.findViewById(R.id.iv_opt_mode);
    }

    /**
     * 其他VC，使用ConferenceVideoDisplayData更新
     * @param viewData
     */
    public void updateViewData(BaseConferenceVideoData viewData) {
        // Only ConferenceVideoDisplayData reaches setData. Null and other subtypes are ignored, so
        // a subclass that reads data after calling this sees whatever data held before.
        if(viewData != null && viewData instanceof ConferenceVideoDisplayData)
            setData(viewData);
    }

    /**
     * 设切换大小的按钮图标
     * @param icon
     */
    public void setSwitchIcon(int icon) {
        // Needs initComponent to have run first, otherwise ivOptMode is still null.
        ivOptMode.setImageResource(icon);
    }

    /**
     * 更新进度条
     * @param progress 进度值
     */
    public abstract void updateProgress(int progress);

}
