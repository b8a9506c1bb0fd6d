/*
 * Receives reorders and removals of list positions from the touch callback.
 */
package com.nd.module_emotionmall.ui.widget.helper;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
