package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;

/** A tile view that shows no progress while its thumbnail loads. */
public abstract class BaseIgnoreThumbProgressView extends BaseTransmitProgressView {
    public BaseIgnoreThumbProgressView(Context context) {
        super(context);
    }
}
