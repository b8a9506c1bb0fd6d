package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentMedia;
import com.nd.android.im.remind.ui.view.platter.ITileOpenListener;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIndividualThumbTile;

/**
 * An image or video of a remind. A click opens it in the system viewer when the tile is clickable
 * (always, outside the alarm dialog) and then tells the listener, if there is one.
 */
public abstract class MediaTile extends BaseIndividualThumbTile {
    /**
     * May be null; getDentryID then returns null.
     */
    protected final AlarmContentMedia mContent;
    private final boolean mClickable;
    private final ITileOpenListener mListener;

    /**
     * Package-level: only tiles in this package choose the clickable flag and listener.
     */
    MediaTile(Context context, IPlatter platter, AlarmContentMedia content, boolean clickable,
              ITileOpenListener listener) {
        super(context, platter);
        mContent = content;
        mClickable = clickable;
        mListener = listener;
        setEditable(false);
    }

    @Override
    public String getDentryID() {
        return mContent == null ? null : mContent.getDentryId();
    }

    /** The intent that shows the content, or null when it has no address. */
    protected abstract Intent viewIntent();

    @Override
    public void onClick(View view) {
        // Short-circuit order: not clickable means no open at all, and the listener hears only of
        // an open that succeeded.
        if (mClickable && open() && mListener != null) {
            mListener.onOpen(this);
        }
    }

    private boolean open() {
        Intent intent = viewIntent();
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets the tile's context start the viewer even when it is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }
}
