/*
 * A RecyclerView that lists tiles vertically and implements the platter interface. It passes
 * almost every call on to a TileHub, which holds the tiles, the lists of added and deleted tiles,
 * the editable flag, the upload progress streams and the lifecycle. The constructors set a
 * vertical layout and a hub but create no adapter. init must therefore be called with a view
 * factory before addTile, removeTile or clearAllTiles, which notify the adapter it creates. Each
 * of those changes triggers a full notifyDataSetChanged.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.TileHub;
import com.nd.sdp.im.editwidget.tilePlatter.platter.horzScroll.HorzScrollAdapter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.horzScroll.IRecyclerViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.IPlatterEventListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 垂直滚动型拼板控件
 */
public class VerticalScrollPlatter extends RecyclerView implements IPlatter {
    /**
     * Owns the tile state; the adapter created in init reads its tiles from this same hub.
     */
    private TileHub mTileHub                  = null;
    private IPlatterEventListener mPlatterEvtListener             = null;
    /**
     * Stays null until init runs.
     */
    private HorzScrollAdapter mAdapter = null;

    public VerticalScrollPlatter(Context context) {
        super(context);
        initView();
        initData();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public VerticalScrollPlatter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData();
    }
    public VerticalScrollPlatter(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        initData();
    }

    private void initView() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        setLayoutManager(mLayoutManager);
    }

    private void initData() {
        mTileHub = new TileHub(getContext());
    }

    /**
     * The null check keeps the hub made during construction, so calling init again replaces only
     * the adapter and keeps the existing tiles.
     */
    public void init(IRecyclerViewFactory viewFactory) {
        if (mTileHub == null) {
            mTileHub = new TileHub(getContext());
        }
        mAdapter = new HorzScrollAdapter(getContext(), mTileHub, viewFactory);
        setAdapter(mAdapter);
    }

    @Override
    public void addTile(@NonNull BaseTile tile) {
        mTileHub.addTile(tile);
        // The whole list is refreshed after each change; init must have run first, since mAdapter
        // is null until then.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeTile(@NonNull BaseTile tile) {
        mTileHub.removeTile(tile);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearAllTiles() {
        mTileHub.clearAllTile();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public List<BaseTile> getAllTiles() {
        return mTileHub.getTiles();
    }
    @Override
    public List<BaseTile> getAddTiles() {
        return mTileHub.getAddTiles();
    }
    @Override
    public List<BaseTile> getDelTiles() {
        return mTileHub.getDelTiles();
    }

    @Override
    public boolean contains(BaseTile tile) {
        return mTileHub.contains(tile);
    }

    @Override
    public boolean isChanged() {
        return mTileHub.isTilesChanged();
    }

    @Override
    public List<BaseTile> getExistedTiles(Class pTileClass) {
        return mTileHub.getExistedTiles(pTileClass);
    }

    @Override
    public void backUpTiles() {
        mTileHub.backupTiles();
    }

    @Override
    public void setEditable(boolean bEditable) {
        mTileHub.setEditable(bEditable);
    }

    @Override
    public boolean isEditable() {
        return mTileHub.isEditable();
    }

    @Override
    public void setPlatterEvtListener(IPlatterEventListener listener) {
        mPlatterEvtListener = listener;
    }

    @Override
    public Observable<UploadProgress> getUploadTileProgressObservable() {
        return mTileHub.getUploadTileProgressObservable();
    }
    @Override
    public Observable<UploadProgress> getUploadTileCompletedObservable() {
        return mTileHub.getUploadTileCompletedObservable();
    }

    /**
     * The lifecycle callbacks are only passed on to the hub; this view never calls them itself, so
     * its owner has to.
     */
    @Override
    public void onStart() {
        mTileHub.onStart();
    }

    @Override
    public void onPause() {
        mTileHub.onPause();
    }

    @Override
    public void onResume() {
        mTileHub.onResume();
    }

    @Override
    public void onStop() {
        mTileHub.onStop();
    }

    @Override
    public void onDestroy() {
        mTileHub.onDestory();
    }
}
