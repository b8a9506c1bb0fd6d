package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentImage;
import com.nd.android.im.remind.ui.view.platter.ITileOpenListener;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

/** A image tile in the alarm dialog: opens only when clickable, then tells the listener. */
public class ImageDialogTile extends ImageTile {

    public ImageDialogTile(Context context, IPlatter platter, AlarmContentImage content, boolean clickable,
                           ITileOpenListener listener) {
        // Uses ImageTile's package-level constructor, the one that takes the clickable flag and
        // listener.
        super(context, platter, content, clickable, listener);
    }
}
