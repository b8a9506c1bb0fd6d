package com.nd.android.weiboui.business;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/** Menu items of a comment, read from the component's "commentMenuGroup" config group, and whether comments can be sorted. */
public enum CommentMenuManager {
    INSTANCE;

    /**
     * Static and separate from the menu items, so re-reading the config leaves it unchanged; it
     * defaults to false.
     */
    private static boolean sCommentSortEnable;
    private final ConfigMenuItems items = new ConfigMenuItems("commentMenuGroup");

    public static void setWeiboCommentSortEnable(boolean enable) {
        sCommentSortEnable = enable;
    }

    public void initWeiboCommentMenuItems(IConfigBean config) {
        items.init(config);
    }
}
