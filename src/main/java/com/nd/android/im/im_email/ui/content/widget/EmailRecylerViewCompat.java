/*
 * A RecyclerView that keeps itself pinned to the bottom after a smooth scroll to the last item.
 * smoothScrollToPosition sets a flag when the target is the final position. While that flag is
 * set, each global layout pass scrolls to the end again if the last item is visible, then clears
 * the flag 300 ms later. This keeps the list at the bottom when layout changes shortly after the
 * scroll.
 */
package com.nd.android.im.im_email.ui.content.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

public class EmailRecylerViewCompat extends RecyclerView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set only by smoothScrollToPosition and cleared only by the delayed runnable in
     * onGlobalLayout.
     */
    private boolean shouldScrollToBottom;

    public EmailRecylerViewCompat(Context context) {
        super(context);
        registerLayoutListener();
    }

    public EmailRecylerViewCompat(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();

    }

    public EmailRecylerViewCompat(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerLayoutListener();
    }

    private void registerLayoutListener(){
        // Registered in every constructor so layout passes are observed no matter how the view is
        // created.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        Adapter adapter = getAdapter();
        // Requires an adapter to be set before scrolling; with 20 items, only a target of 19 sets
        // the flag.
        if(position == adapter.getItemCount() - 1){
            shouldScrollToBottom = true;
        }
    }

    @Override
    public void onGlobalLayout() {
        if(shouldScrollToBottom){
            Adapter adapter = getAdapter();
            LayoutManager layoutManager = getLayoutManager();
            if(adapter != null && layoutManager != null && layoutManager instanceof LinearLayoutManager){
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                int itemCount = adapter.getItemCount();
                int lastPosition = llm.findLastVisibleItemPosition();
                // Re-scrolls only when the last item is already visible, so an item added after
                // the scroll, or a user scroll upward, does not pull the list back down.
                if(lastPosition == itemCount - 1){
                    // Calls super so the flag is not re-evaluated.
                    super.smoothScrollToPosition(itemCount - 1);
                    // The flag stays set for 300 ms, so further layout passes in that window keep
                    // pinning the bottom; it is cleared only if the view is still attached.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(isAttachedToWindow()){
                                shouldScrollToBottom = false;
                            }
                        }
                    }, 300);
                }
            }
        }
    }
}
