package com.nd.sdp.im.editwidget.tilePlatter.platter.horzScroll;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.TileList;
import com.nd.sdp.im.editwidget.tilePlatter.tile.IPlatterEventListener;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.ITileViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTileView;

import java.util.List;

import rx.Observable;

/** A horizontally scrolling row of tiles; init() sets the factory that makes each tile's view. */
public class HorzScrollPlatter extends RecyclerView implements IPlatter {
    private final TileList mList = new TileList(false);
    private ITileViewFactory mFactory;
    private final TileAdapter mAdapter = new TileAdapter();

    public HorzScrollPlatter(Context context) {
        super(context);
        setup(context);
    }

    public HorzScrollPlatter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public HorzScrollPlatter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(mAdapter);
    }

    public void init(ITileViewFactory factory) {
        mFactory = factory;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addTile(BaseTile tile) {
        mList.add(tile);
        refresh();
    }

    @Override
    public void removeTile(BaseTile tile) {
        mList.remove(tile);
        refresh();
    }

    @Override
    public void clearAllTiles() {
        mList.clear();
        refresh();
    }

    @Override
    public List<BaseTile> getAllTiles() {
        return mList.getTiles();
    }

    @Override
    public List<BaseTile> getAddTiles() {
        return mList.getAdded();
    }

    @Override
    public List<BaseTile> getDelTiles() {
        return mList.getDeleted();
    }

    @Override
    public boolean contains(BaseTile tile) {
        return mList.getTiles().contains(tile);
    }

    @Override
    public boolean isChanged() {
        return mList.isChanged();
    }

    @Override
    public List<BaseTile> getExistedTiles(Class tileClass) {
        return mList.getExisted(tileClass);
    }

    @Override
    public void backUpTiles() {
        mList.backup();
    }

    @Override
    public boolean isEditable() {
        return mList.isEditable();
    }

    @Override
    public void setEditable(boolean editable) {
        mList.setEditable(editable);
        refresh();
    }

    @Override
    public void setPlatterEvtListener(IPlatterEventListener listener) {
        mList.setListener(listener);
    }

    /** Tiles here are only shown, never uploaded: both streams are empty. */
    @Override
    public Observable<UploadProgress> getUploadTileProgressObservable() {
        return Observable.empty();
    }

    @Override
    public Observable<UploadProgress> getUploadTileCompletedObservable() {
        return Observable.empty();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        mList.destroy();
    }

    /** Redraws one tile. */
    public void notifyTileChanged(BaseTile tile) {
        int index = mList.getTiles().indexOf(tile);
        if (index >= 0) {
            mAdapter.notifyItemChanged(index);
        }
    }

    private void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    private static class Holder extends RecyclerView.ViewHolder {
        Holder(BaseTileView view) {
            super(view);
        }
    }

    private class TileAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseTile tile = mList.getTiles().get(viewType);
            BaseTileView view = mFactory.createTileView(parent.getContext(), tile);
            view.setTile(tile);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            BaseTileView view = (BaseTileView) holder.itemView;
            if (view.getBoundTile() != mList.getTiles().get(position)) {
                view.setTile(mList.getTiles().get(position));
            }
        }

        @Override
        public int getItemCount() {
            return mFactory == null ? 0 : mList.getTiles().size();
        }
    }
}
