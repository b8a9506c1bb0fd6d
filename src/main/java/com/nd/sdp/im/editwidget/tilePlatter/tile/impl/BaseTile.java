package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

/** One tile of a platter: the data behind one attachment view. */
public abstract class BaseTile {
    protected final Context mContext;
    protected final IPlatter mPlatter;
    private boolean mEditable = true;

    public BaseTile(Context context, IPlatter platter) {
        mContext = context;
        mPlatter = platter;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isEditable() {
        return mEditable;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    /** Called when the tile's view is clicked. */
    public void onClick(View view) {
    }

    /** Called when the platter is destroyed (the name is the library's). */
    public void onDestory() {
    }
}
