package com.nd.sdp.im.editwidget.tilePlatter.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.IPlatterEventListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.List;

import rx.Observable;

/**
 * A platter whose tiles live in a {@link TileList}: the list keeps the tiles and the backup, the
 * view only lays them out and redraws them on refresh().
 */
public interface TileListPlatter extends IPlatter {

    /**
     * Every default here works on this list, so it must return the same object on each call.
     */
    TileList getTileList();

    /** Redraws all the tiles. */
    void refresh();

    @Override
    default void addTile(BaseTile tile) {
        getTileList().add(tile);
        // refresh() runs even when the add was ignored because the tile was null or a duplicate.
        refresh();
    }

    @Override
    default void removeTile(BaseTile tile) {
        getTileList().remove(tile);
        refresh();
    }

    @Override
    default void clearAllTiles() {
        // Each tile's removal reaches the listener before the single redraw.
        getTileList().clear();
        refresh();
    }

    @Override
    default List<BaseTile> getAllTiles() {
        // This is the list itself; changing it skips both the listener and refresh().
        return getTileList().getTiles();
    }

    @Override
    default List<BaseTile> getAddTiles() {
        return getTileList().getAdded();
    }

    @Override
    default List<BaseTile> getDelTiles() {
        return getTileList().getDeleted();
    }

    @Override
    default boolean contains(BaseTile tile) {
        return getTileList().getTiles().contains(tile);
    }

    @Override
    default boolean isChanged() {
        return getTileList().isChanged();
    }

    @Override
    default List<BaseTile> getExistedTiles(Class tileClass) {
        return getTileList().getExisted(tileClass);
    }

    @Override
    default void backUpTiles() {
        // After this, getAddTiles and getDelTiles are empty and isChanged is false until tiles
        // change.
        getTileList().backup();
    }

    @Override
    default boolean isEditable() {
        return getTileList().isEditable();
    }

    @Override
    default void setEditable(boolean editable) {
        getTileList().setEditable(editable);
        refresh();
    }

    @Override
    default void setPlatterEvtListener(IPlatterEventListener listener) {
        // Only added and removed tiles are reported, not changes to editable.
        getTileList().setListener(listener);
    }

    /** Tiles here are only shown, never uploaded: both streams are empty. */
    @Override
    default Observable<UploadProgress> getUploadTileProgressObservable() {
        return Observable.empty();
    }

    @Override
    default Observable<UploadProgress> getUploadTileCompletedObservable() {
        return Observable.empty();
    }

    /**
     * The life-cycle calls do nothing; only onDestroy acts, by destroying every tile.
     */
    @Override
    default void onStart() {
    }

    @Override
    default void onPause() {
    }

    @Override
    default void onResume() {
    }

    @Override
    default void onStop() {
    }

    @Override
    default void onDestroy() {
        // The tiles are destroyed but stay in the list.
        getTileList().destroy();
    }
}
