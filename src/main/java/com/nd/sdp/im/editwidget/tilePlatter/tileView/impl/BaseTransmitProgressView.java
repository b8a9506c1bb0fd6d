package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;

/** A tile view whose file may be transferred (downloaded); subclasses react to the end. */
public abstract class BaseTransmitProgressView extends BaseTileView {
    private long mCurrent;
    private long mTotal;

    public BaseTransmitProgressView(Context context) {
        super(context);
    }

    public void onDownloadProgress(long current, long total) {
        mCurrent = current;
        mTotal = total;
    }

    public void onDownloadCompleted() {
        mCurrent = mTotal;
    }

    public void onDownloadFailed(Throwable e) {
    }
}
