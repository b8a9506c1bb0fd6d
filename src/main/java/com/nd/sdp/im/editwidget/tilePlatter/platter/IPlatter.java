package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.IPlatterEventListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.List;

import rx.Observable;

/**
 * A container of tiles (attachments shown as small views). It remembers the tiles added and
 * removed since the last backUpTiles(), so an editor can tell what changed.
 */
public interface IPlatter {
    Context getContext();

    void addTile(BaseTile tile);

    void removeTile(BaseTile tile);

    /**
     * This counts as removing each tile, so cleared tiles show in getDelTiles() until the next
     * backUpTiles().
     */
    void clearAllTiles();

    List<BaseTile> getAllTiles();

    /** Tiles added since the last backUpTiles(). */
    List<BaseTile> getAddTiles();

    /** Tiles removed since the last backUpTiles(). */
    List<BaseTile> getDelTiles();

    boolean contains(BaseTile tile);

    /** True when tiles were added or removed since the last backUpTiles(). */
    boolean isChanged();

    /** The tiles that are instances of the class. */
    List<BaseTile> getExistedTiles(Class tileClass);

    /** Takes the current tiles as the unchanged state. */
    void backUpTiles();

    /**
     * In TileList this applies to every tile held now and to each tile added later.
     */
    void setEditable(boolean editable);

    boolean isEditable();

    void setPlatterEvtListener(IPlatterEventListener listener);

    /**
     * Both upload streams are empty in TileListPlatter and TileHub.
     */
    Observable<UploadProgress> getUploadTileProgressObservable();

    Observable<UploadProgress> getUploadTileCompletedObservable();

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();
}
