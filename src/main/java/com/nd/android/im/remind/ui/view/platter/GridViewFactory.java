package com.nd.android.im.remind.ui.view.platter;

import android.content.Context;

import com.nd.android.im.remind.ui.view.platter.tile.AudioTile;
import com.nd.android.im.remind.ui.view.platter.tile.FileTile;
import com.nd.android.im.remind.ui.view.platter.tile.ImageTile;
import com.nd.android.im.remind.ui.view.platter.tile.VideoTile;
import com.nd.android.im.remind.ui.view.platter.view.AudioTileView;
import com.nd.android.im.remind.ui.view.platter.view.FileTileView;
import com.nd.android.im.remind.ui.view.platter.view.ImageTileView;
import com.nd.android.im.remind.ui.view.platter.view.VideoTileView;
import com.nd.sdp.im.editwidget.tilePlatter.platter.ITileViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTileView;

/** Makes the tile views of the detail page's grid. */
public class GridViewFactory implements ITileViewFactory {
    @Override
    public BaseTileView createTileView(Context context, BaseTile tile) {
        // Subclasses (the dialog tiles) take their parent's branch. A new tile type that
        // subclasses one of these gets that view unless it is checked earlier.
        if (tile instanceof ImageTile) {
            return new ImageTileView(context);
        } else if (tile instanceof AudioTile) {
            return new AudioTileView(context);
        } else if (tile instanceof VideoTile) {
            return new VideoTileView(context);
        } else if (tile instanceof FileTile) {
            return new FileTileView(context);
        }
        // Any other tile, or null, throws instead of returning a view.
        throw new IllegalArgumentException("no view for tile " + tile);
    }
}
