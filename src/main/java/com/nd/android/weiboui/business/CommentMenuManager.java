package com.nd.android.weiboui.business;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.List;

/** Menu items of a comment, read from the component config, and whether comments can be sorted. */
public enum CommentMenuManager {
    INSTANCE;

    private static boolean sCommentSortEnable;
    private final List<String> items = new ArrayList<>();

    public static void setWeiboCommentSortEnable(boolean enable) {
        sCommentSortEnable = enable;
    }

    public static boolean isWeiboCommentSortEnable() {
        return sCommentSortEnable;
    }

    public synchronized void initWeiboCommentMenuItems(IConfigBean config) {
        items.clear();
        if (config == null) {
            return;
        }
        int n = config.getGroupItemCount("commentMenuGroup");
        for (int i = 0; i < n; i++) {
            String id = config.getProperty("commentMenuGroup", i, "id");
            if (id != null && !id.isEmpty()) {
                items.add(id);
            }
        }
    }

    public synchronized List<String> getItems() {
        return new ArrayList<>(items);
    }
}
