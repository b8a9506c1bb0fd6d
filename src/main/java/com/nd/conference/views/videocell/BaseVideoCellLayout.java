package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;

/**
 * 会议视频格子：从getViewResource()生成界面，initComponent()取控件，再以数据更新
 */
public abstract class BaseVideoCellLayout extends FrameLayout {

    protected BaseConferenceVideoData data;
    protected IVideoConferenceShowPresenter presenter;
    /**
     * 遮罩层，由子类在initComponent中赋值
     */
    protected View maskLayout;

    /**
     * With this constructor nothing is inflated, and data and presenter stay null.
     */
    public BaseVideoCellLayout(Context context) {
        super(context);
    }

    public BaseVideoCellLayout(Context context, BaseConferenceVideoData data,
                               IVideoConferenceShowPresenter mVideoConferenceShowPresenter) {
        super(context);
        this.data = data;
        this.presenter = mVideoConferenceShowPresenter;
        // Attaching to this view makes inflate return this view itself, so initComponent receives
        // the cell.
        View view = LayoutInflater.from(context).inflate(getViewResource(), this, true);
        // These run inside the superclass constructor, before a subclass's own field initializers.
        // A field set at its declaration is overwritten afterward.
        initComponent(view);
        updateViewData(data);
    }

    public BaseConferenceVideoData getData() {
        return data;
    }

    /**
     * This does not refresh the view. Call updateViewData to show the new data.
     */
    public void setData(BaseConferenceVideoData data) {
        this.data = data;
    }

    public abstract void initComponent(View view);

    public abstract void updateViewData(BaseConferenceVideoData viewData);

    public abstract void recycle();

    public abstract void setExtraVisibility(int visibility);

    public abstract int getViewResource();
}
