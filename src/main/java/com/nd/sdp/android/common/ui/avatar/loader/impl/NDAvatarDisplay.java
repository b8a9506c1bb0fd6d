package com.nd.sdp.android.common.ui.avatar.loader.impl;

import android.content.Context;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;

/**
 * Shows a user's avatar in an ImageView: a fluent front over NDAvatarLoader with a requested size.
 */
public final class NDAvatarDisplay {
    private final Context mContext;
    private long mUid;
    private int mSize;

    private NDAvatarDisplay(Context context) {
        mContext = context;
    }

    public static NDAvatarDisplay with(Context context) {
        return new NDAvatarDisplay(context);
    }

    /** The avatar size (pixels) asked of the content server. */
    public NDAvatarDisplay forceSize(int size) {
        mSize = size;
        return this;
    }

    public NDAvatarDisplay uid(long uid) {
        mUid = uid;
        return this;
    }

    public void into(ImageView imageView) {
        NDAvatarLoader.with(mContext).uid(mUid).forceSize(mSize).into(imageView);
    }
}
