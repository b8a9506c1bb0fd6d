package com.nd.android.im.remind.ui.view.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

/** Told when a tile opens its content (image viewer, video player...). */
public interface ITileOpenListener {
    /**
     * Called only after the viewer was started; a failed open does not call it.
     */
    void onOpen(BaseTile tile);
}
