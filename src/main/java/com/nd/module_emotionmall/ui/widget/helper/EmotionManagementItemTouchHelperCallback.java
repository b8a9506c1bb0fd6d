/*
 * Drives drag and swipe gestures for the emotion management list. ItemTouchHelper asks this
 * callback which directions are allowed. Each accepted move or swipe is forwarded as positions to
 * the ItemTouchHelperAdapter given at construction. EmotionManagementHolder items are told when
 * they are picked up and when they are released. Long-press drag and automatic swipe are both
 * switched off, so a gesture begins only when code calls startDrag or startSwipe on the helper.
 */
package com.nd.module_emotionmall.ui.widget.helper;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.nd.module_emotionmall.ui.adapter.EmotionManagementAdapter;
import com.nd.sdp.imapp.fix.Hack;

public class EmotionManagementItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public static final float ALPHA_FULL = 1.0f;
    private final ItemTouchHelperAdapter mAdapter;

    public EmotionManagementItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Grid layouts allow dragging in all four directions and no swipe. Any other layout manager
     * allows vertical drag plus horizontal swipe, and that swipe still needs an explicit start.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        final int swipeFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refuses a drop onto an item of a different view type, so the adapter is told only about
        // moves between items of the same kind.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades the row as it slides: alpha is 1 minus the fraction of the width travelled. On
            // a 400 px row, a 100 px swipe gives 0.75 and a full-width swipe gives 0.
            final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state arrives with a null holder, so only a real pick-up notifies the holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof EmotionManagementAdapter.EmotionManagementHolder) {
                EmotionManagementAdapter.EmotionManagementHolder myViewHolder = (EmotionManagementAdapter.EmotionManagementHolder) viewHolder;
                myViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the alpha lowered during a swipe, because a recycled row would otherwise keep
        // the faded look.
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        if (viewHolder instanceof EmotionManagementAdapter.EmotionManagementHolder) {
            EmotionManagementAdapter.EmotionManagementHolder myViewHolder = (EmotionManagementAdapter.EmotionManagementHolder) viewHolder;
            myViewHolder.onItemClear();
        }
    }
}
