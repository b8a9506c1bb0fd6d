package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTileView;

/** Makes the view that shows a tile. */
public interface ITileViewFactory {
    BaseTileView createTileView(Context context, BaseTile tile);
}
