package com.nd.sdp.im.editwidget.tilePlatter.platter.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.TileList;
import com.nd.sdp.im.editwidget.tilePlatter.tile.IPlatterEventListener;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.ITileViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTileView;

import java.util.List;

import rx.Observable;

/** A grid of tiles (3 columns); init() sets the factory that makes each tile's view. */
public class GridPlatter extends GridView implements IPlatter {
    private final TileList mList = new TileList(true);
    private ITileViewFactory mFactory;
    private final TileAdapter mAdapter = new TileAdapter();

    public GridPlatter(Context context) {
        super(context);
        setup();
    }

    public GridPlatter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public GridPlatter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        setNumColumns(3);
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

    /** Redraws the tiles. */
    public void notifyTileChanged(BaseTile tile) {
        refresh();
    }

    private void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    private class TileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mFactory == null ? 0 : mList.getTiles().size();
        }

        @Override
        public Object getItem(int position) {
            return mList.getTiles().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseTile tile = mList.getTiles().get(position);
            BaseTileView view = mFactory.createTileView(getContext(), tile);
            view.setTile(tile);
            return view;
        }
    }
}
