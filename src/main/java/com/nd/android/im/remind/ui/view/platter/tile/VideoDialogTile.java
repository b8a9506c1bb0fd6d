package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentVideo;
import com.nd.android.im.remind.ui.view.platter.ITileOpenListener;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

/** A video tile in the alarm dialog: opens only when clickable, then tells the listener. */
public class VideoDialogTile extends VideoTile {

    public VideoDialogTile(Context context, IPlatter platter, AlarmContentVideo content, boolean clickable,
                           ITileOpenListener listener) {
        // Uses VideoTile's package-level constructor, the one that takes the clickable flag and
        // listener.
        super(context, platter, content, clickable, listener);
    }
}
