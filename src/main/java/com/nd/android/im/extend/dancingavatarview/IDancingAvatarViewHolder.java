package com.nd.android.im.extend.dancingavatarview;

import android.content.Context;
import android.view.View;

/**
 * An avatar that dances over the chat list's tab; of all the holders in
 * {@link DancingAvatarViewHolderList} the one with the highest priority (then sub-priority) shows.
 */
public interface IDancingAvatarViewHolder {

    /** The view to show; null shows nothing. */
    View getView(Context context);

    /** The page that shows the view is back in front. */
    void onResume();

    /**
     * Higher shows first; sub-priority only breaks ties.
     */
    int getPriority();

    long getSubPriority();

    /**
     * Called when the holder stops being shown or the display goes away.
     */
    void onDestroy();
}
