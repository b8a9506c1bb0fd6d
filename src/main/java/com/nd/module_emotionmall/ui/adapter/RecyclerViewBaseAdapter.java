package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * RecyclerView基类Adapter
 */
public abstract class RecyclerViewBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemCountable {

    private final int headerViewType = 1;
    private final int itemViewType = 2;
    public Context context;
    private OnItemClickListener2 itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnItemTouchListener itemTouchListener;
    private View headerView;

    /**
     * Instantiates a new Recycler view base adapter.
     *
     * @param context the context
     */
    public RecyclerViewBaseAdapter(Context context) {
        // Stored as a public field so subclasses can use it when they build their rows.
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getDataCount() {
        // Reports only the data rows, without the header, which is different from getItemCount.
        return getDataSize();
    }

    /**
     * Create item view holder recycler view . view holder.
     *
     * @param parent   the parent
     * @param viewType the view type
     * @return the recycler view . view holder
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Bind item view holder.
     *
     * @param holder   the holder
     * @param position the position
     */
    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Sets header view.
     *
     * @param innerView the inner view
     */
    public void setHeaderView(View innerView) {
        // Set this before the adapter is attached, because view types, counts and span sizes all
        // check it when they are asked.
        this.headerView = innerView;
    }

    /**
     * Sets item click listener.
     *
     * @param listener the listener
     */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    /**
     * Gets data size.
     *
     * @return the data size
     */
    public abstract int getDataSize();

    /**
     * Has header view boolean.
     *
     * @return the boolean
     */
    public boolean hasHeaderView() {
        return headerView != null;
    }

    @Override
    public int getItemCount() {
        // The header takes position 0, so the total is the data count plus one. For example, 10
        // items with a header give 11 rows.
        return hasHeaderView() ? getDataSize() + 1 : getDataSize();
    }

    @Override
    public int getItemViewType(int position) {
        // These view types are 1 and 2. A subclass gets the type in createItemViewHolder, so its
        // own types have to stay apart from headerViewType.
        return hasHeaderView() && position == 0 ? headerViewType : itemViewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // On a grid the header is made to fill the whole row. Every other cell takes a single
        // span.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // This replaces any span lookup already set on the GridLayoutManager.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int getSpanSize(int position) {
                    return hasHeaderView() && position == 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == headerViewType) {
            // The header view is given as it is, so nothing is bound to it here.
            return;

        } else if (viewType == itemViewType) {
            // Listeners and subclasses get data indexes with the header left out. For example,
            // adapter position 3 with a header is data index 2.
            int fixedPosition = hasHeaderView() ? position - 1 : position;
            // A listener is only set when one is registered, so a reused holder can still carry a
            // listener from an earlier bind.
            if (itemClickListener != null) {
                // The position is fixed when the row is bound. After a move or removal without a
                // rebind the click reports the old index.
                final int clickPosition = fixedPosition;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(view, clickPosition);
                    }
                });
            }
            if (itemLongClickListener != null) {
                final int longClickPosition = fixedPosition;
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onLongClick(View view) {
                        itemLongClickListener.onItemLongClick(view, longClickPosition);
                        // Returning true uses up the long press, so no normal click follows it.
                        return true;
                    }
                });
            }
            if (itemTouchListener != null) {
                final int touchPosition = fixedPosition;
                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        itemTouchListener.onItemTouch(view, touchPosition, motionEvent);
                        // Returning false lets the click and long-click handlers still get the
                        // event.
                        return false;
                    }
                });
            }
            bindItemViewHolder(holder, fixedPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // Only one header view exists, so only one HeaderHolder can be attached at a time.
            return new HeaderHolder(headerView);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    /**
     * The interface On item click listener 2.
     */
    public interface OnItemClickListener2 {
        /**
         * On item click.
         *
         * @param view     the view
         * @param position the position
         */
        void onItemClick(View view, int position);
    }

    /**
     * The interface On item long click listener.
     */
    public interface OnItemLongClickListener {
        /**
         * On item long click.
         *
         * @param view     the view
         * @param position the position
         */
        void onItemLongClick(View view, int position);
    }

    /**
     * The interface On item touch listener.
     */
    public interface OnItemTouchListener {
        /**
         * On item touch.
         *
         * @param view     the view
         * @param position the position
         * @param event    the event
         */
        void onItemTouch(View view, int position, MotionEvent event);
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
