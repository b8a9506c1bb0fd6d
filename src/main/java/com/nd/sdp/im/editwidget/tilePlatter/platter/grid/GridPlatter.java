package com.nd.sdp.im.editwidget.tilePlatter.platter.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.sdp.im.editwidget.tilePlatter.platter.TileList;
import com.nd.sdp.im.editwidget.tilePlatter.platter.TileListPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.ITileViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTileView;

/** A grid of tiles (3 columns); init() sets the factory that makes each tile's view. */
public class GridPlatter extends GridView implements TileListPlatter {
    /**
     * The grid is editable from the start, so tiles added here are set editable.
     */
    private final TileList mList = new TileList(true);
    private ITileViewFactory mFactory;
    private final TileAdapter mAdapter = new TileAdapter();

    public GridPlatter(Context context) {
        super(context);
        // Every constructor runs setup(), so the column count and adapter hold however the view is
        // created.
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
        // With three columns, seven tiles fill rows of 3, 3 and 1.
        setNumColumns(3);
        setAdapter(mAdapter);
    }

    public void init(ITileViewFactory factory) {
        mFactory = factory;
        // Until init() supplies a factory the grid shows no tiles, because getCount() is 0.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public TileList getTileList() {
        return mList;
    }

    /** Redraws the tiles. */
    public void notifyTileChanged(BaseTile tile) {
        // This redraws the whole grid, not just this tile.
        refresh();
    }

    @Override
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    private class TileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is 0 without a factory, so getView never runs with a null factory.
            return mFactory == null ? 0 : mList.getTiles().size();
        }

        @Override
        public Object getItem(int position) {
            return mList.getTiles().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids shift when an earlier tile is removed.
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
