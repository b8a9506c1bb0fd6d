package com.nd.android.weiboui.business;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.List;

/** Menu items of the weibo pages, read from the component's "BottomMenuManager" config group items. */
public enum BottomMenuManager {
    INSTANCE;

    private final List<String> items = new ArrayList<>();

    public synchronized void initWeiboBottomMenuItems(IConfigBean config) {
        items.clear();
        if (config == null) {
            return;
        }
        String group = "initWeiboBottomMenuItems";
        int n = config.getGroupItemCount(group);
        for (int i = 0; i < n; i++) {
            String id = config.getProperty(group, i, "id");
            if (id != null && !id.isEmpty()) {
                items.add(id);
            }
        }
    }

    public synchronized List<String> getItems() {
        return new ArrayList<>(items);
    }
}
