package com.nd.sdp.im.editwidget.tilePlatter.platter.horzScroll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.im.editwidget.tilePlatter.platter.TileHub;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTileView;

/** Shows a hub's tiles in a RecyclerView, each in the view its factory makes for its type. */
public class HorzScrollAdapter extends RecyclerView.Adapter<HorzScrollAdapter.Holder> {
    private final Context mContext;
    private final TileHub mTileHub;
    private final IRecyclerViewFactory<BaseTile> mFactory;

    public HorzScrollAdapter(Context context, TileHub tileHub, IRecyclerViewFactory<BaseTile> factory) {
        mContext = context;
        mTileHub = tileHub;
        mFactory = factory;
    }

    @Override
    public int getItemViewType(int position) {
        return mFactory.getViewType(mTileHub.getTiles().get(position));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mFactory.getViewByType(viewType, mContext);
        return new Holder(view != null ? view : new View(mContext));
    }

    /** A tile view is given its tile only when it shows another one. */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BaseTile tile = mTileHub.getTiles().get(position);
        if (holder.itemView instanceof BaseTileView && ((BaseTileView) holder.itemView).getBoundTile() != tile) {
            ((BaseTileView) holder.itemView).setTile(tile);
        }
    }

    @Override
    public int getItemCount() {
        return mTileHub.getTiles().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
