package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

/** The view of one tile: inflates getLayoutId(), then initView/initEvent; setTile binds data. */
public abstract class BaseTileView extends FrameLayout {
    protected BaseTile mTile;
    private boolean mEditable;

    public BaseTileView(Context context) {
        super(context);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        initView();
        initEvent();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initEvent() {
    }

    protected void initViewSize() {
    }

    public void initData() {
    }

    public BaseTile getBoundTile() {
        return mTile;
    }

    public void setTile(BaseTile tile) {
        mTile = tile;
        initViewSize();
        initData();
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    public void onDestroy() {
    }
}
