package com.nd.android.weiboui.business;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.List;

/** The ids of a menu's items, read from one group of the component's config (ActionMenuManager, BottomMenuManager, CommentMenuManager). */
final class ConfigMenuItems {

    private final String group;
    private final List<String> items = new ArrayList<>();

    ConfigMenuItems(String group) {
        this.group = group;
    }

    synchronized void init(IConfigBean config) {
        // Cleared before the null check, so a null config also drops ids from an earlier init.
        items.clear();
        if (config == null) {
            return;
        }
        int n = config.getGroupItemCount(group);
        for (int i = 0; i < n; i++) {
            String id = config.getProperty(group, i, "id");
            // Items without an id are skipped, so list positions need not match config indexes.
            if (id != null && !id.isEmpty()) {
                items.add(id);
            }
        }
    }
}
