package com.nd.android.im.extend.bannerview;

import com.nd.android.im.extend.ViewHolderList;

/**
 * The banners that plugins want shown, newest last; one banner a tag.
 */
public class BannerViewHolderList extends ViewHolderList<IBannerViewHolder> {

    /**
     * One shared list for the whole process, through which plugins and the display meet.
     */
    private static final BannerViewHolderList INSTANCE = new BannerViewHolderList();

    public static BannerViewHolderList getInstance() {
        return INSTANCE;
    }

    /** Puts the banner under the tag, in place of the one it held. */
    public synchronized void replace(String tag, IBannerViewHolder holder) {
        // An existing tag keeps its place, and a new tag goes last.
        put(tag, holder);
        publish();
    }

    /**
     * Publishes even when the tag was absent.
     */
    public synchronized void remove(String tag) {
        delete(tag);
        publish();
    }
}
