package com.nd.sdp.im.editwidget.tilePlatter.tile;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

/** Told when the tiles of a platter change. */
public interface IPlatterEventListener {
    void onTileAdded(BaseTile tile);

    void onTileRemoved(BaseTile tile);
}
