/*
 * A horizontal RecyclerView that shows the tiles of its TileList. Nothing is shown until init()
 * supplies the ITileViewFactory, because getItemCount() reports zero without one. The adapter
 * gives every distinct tile its own view type and builds that tile's view from the factory.
 * refresh() and notifyTileChanged() redraw all tiles or a single one.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter.horzScroll;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.nd.sdp.im.editwidget.tilePlatter.platter.TileList;
import com.nd.sdp.im.editwidget.tilePlatter.platter.TileListPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.ITileViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTileView;

/** A horizontally scrolling row of tiles; init() sets the factory that makes each tile's view. */
public class HorzScrollPlatter extends RecyclerView implements TileListPlatter {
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
        // Needed so the items, counted as zero until now, appear.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public TileList getTileList() {
        return mList;
    }

    /** Redraws one tile. */
    public void notifyTileChanged(BaseTile tile) {
        // indexOf matches by equals and redraws only the first matching position.
        int index = mList.getTiles().indexOf(tile);
        if (index >= 0) {
            mAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    private static class Holder extends RecyclerView.ViewHolder {
        Holder(BaseTileView view) {
            super(view);
        }
    }

    private class TileAdapter extends RecyclerView.Adapter<Holder> {
        private final List<BaseTile> mTypeTiles = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            BaseTile tile = mList.getTiles().get(position);
            int type = mTypeTiles.indexOf(tile);
            if (type < 0) {
                // mTypeTiles only grows; tiles removed from the list keep their type slot.
                mTypeTiles.add(tile);
                type = mTypeTiles.size() - 1;
            }
            return type;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is the index into mTypeTiles, which maps it back to the tile the view
            // is built for.
            BaseTile tile = mTypeTiles.get(viewType);
            BaseTileView view = mFactory.createTileView(parent.getContext(), tile);
            view.setTile(tile);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            BaseTileView view = (BaseTileView) holder.itemView;
            // Compared by identity, so setTile runs again only when the holder shows a different
            // tile object.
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
