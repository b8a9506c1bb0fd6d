package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.List;

import rx.Observable;

/**
 * The tiles of a platter that lays them out itself (a TileList under the names such a platter
 * calls). Its tiles are only shown, never uploaded: both upload streams are empty.
 */
public class TileHub extends TileList {

    public TileHub(Context context) {
        // Tiles added here are set to not editable.
        super(false);
    }

    public void addTile(BaseTile tile) {
        add(tile);
    }

    public void removeTile(BaseTile tile) {
        remove(tile);
    }

    public void clearAllTile() {
        clear();
    }

    public List<BaseTile> getAddTiles() {
        return getAdded();
    }

    public List<BaseTile> getDelTiles() {
        return getDeleted();
    }

    /**
     * Matching uses BaseTile equality, the same as the list's contains.
     */
    public boolean contains(BaseTile tile) {
        return getTiles().contains(tile);
    }

    /**
     * This is the same as isChanged(), under the name such a platter calls.
     */
    public boolean isTilesChanged() {
        return isChanged();
    }

    public List<BaseTile> getExistedTiles(Class tileClass) {
        return getExisted(tileClass);
    }

    public void backupTiles() {
        backup();
    }

    public Observable<UploadProgress> getUploadTileProgressObservable() {
        return Observable.empty();
    }

    public Observable<UploadProgress> getUploadTileCompletedObservable() {
        return Observable.empty();
    }

    /**
     * The life-cycle calls do nothing except onDestory, which destroys each tile.
     */
    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestory() {
        destroy();
    }
}
